/*
 * A single-field holder read through ApprovalItemDetail.extras; order_type is a plain string, not
 * an enum.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ApprovalItemExtras extends BaseBean {
    public String order_type;   //用车审批只有公车申请中有值，用来区分是临时用车还是批量用车类型 imterim_usecar,juristic_usecar
}
