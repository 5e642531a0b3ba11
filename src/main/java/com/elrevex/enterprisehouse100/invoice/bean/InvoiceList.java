/*
 * Holds one order record as read from a server response: amounts, payment and reimbursement
 * states, project, outsourcing status, approval ids, reward coupons, memo and a nested service
 * order. Most amounts and states are strings that callers must parse themselves. service_amount is
 * a double, and can_reimburse, can_disable and show_dialog are booleans.
 */
package com.elrevex.enterprisehouse100.invoice.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareBean;

import java.util.List;

public class InvoiceList  extends BaseBean {
    public int id;
    public String no;
    public String total_amount;//总金额
    public String revenue_amount;//收益

    public String reimburse_amount;

    public String invoice_amount;
    public String amount;
    public String pay_state;
    public String state;
    public String reimburse_state;
    public String is_company_pay;
    public String coupon_amount;
    public String coupon_name;
    public boolean can_reimburse;
    public String created_at;
    public String strategy;
    public String strategy_amount;
    public String pay_type;
    public String pay_type_name;
    public String project_id;
    public String project_name;

    /**
     * 服务费
     */
    public double service_amount;

    public String order_amount;
    public String apply_invoice_state;
    public String insurance_amount;

    public boolean can_disable;


    public String out_source_no;
    public String out_source_status;
    public String out_source_status_name;
    public String out_source_price;


    /**
     * 申请流程审批单ID
     */
    public String approve_flow_order_id;

    /**
     * 申请审批单ID
     */
    public String approve_id;
    /**
     * 流程审批单ID
     */
    public String approve_item_id;

    /**
     * 奖励优惠券
     */
    public List<WelfareBean> reward_coupons;

    public String state_name;

    /**
     * Stored as its own string next to is_company_pay, so reading one never changes the other.
     */
    public String origin_is_company_pay;
    public String memo;

    public boolean show_dialog;

    public String memo_category;

    /**
     * Nested record of type InvoiceOrder; it is null when the response leaves it out.
     */
    public InvoiceOrder service_order;
}
