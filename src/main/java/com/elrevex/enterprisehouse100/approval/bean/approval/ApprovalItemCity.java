/*
 * A city reference with a numeric id and a name, as listed in ApprovalItemDetail.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class ApprovalItemCity extends BaseBean {
    public int id;
    public String name;
}
