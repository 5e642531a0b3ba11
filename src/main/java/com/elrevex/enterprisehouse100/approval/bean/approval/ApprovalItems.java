/*
 * One line of an approval request: its type and status with localized labels, an expected amount,
 * two string lists for over-limit causes and descriptions, and the nested detail.
 */
package com.elrevex.enterprisehouse100.approval.bean.approval;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class ApprovalItems extends BaseBean {
    public int id;
    public String itemable_id;          //同detail->id
    public String itemable_type;        //detail类型，如：travel_leave
    public String itemable_type_i18n;
    public String status;               //状态
    public String status_i18n;          //状态
    public double expect_amount;
    public List<String> transfinite_cause;
    public List<String> transfinite_description;
    public ApprovalItemDetail detail;
}
