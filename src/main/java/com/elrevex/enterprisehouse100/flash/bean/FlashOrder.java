/*
 * Plain data holder for a flash delivery order: identifiers and project, state codes alongside
 * their display names, several money amounts, and flags for reimbursement, invoicing and voiding.
 * It also holds out-source fields and the nested delivery details in service_order. It has no
 * methods, so every field is read and written directly.
 */
package com.elrevex.enterprisehouse100.flash.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class FlashOrder extends BaseBean {

    public int id;
    public String no;
    public int project_id;
    public String project_name;
    public String memo;
    public String memo_category;
    public String state; // 订单状态
    public String state_name;
    public String pay_state; // 支付状态
    public String pay_type; // 支付方式
    public String pay_type_name;
    public double amount;
    public double invoice_amount;
    public double reimburse_amount;
    public boolean can_reimburse; // 是否可报销
    public String reimburse_state; // 报销状态
    public boolean can_disable; // 是否可以作废
    public double order_amount;
    public double insurance_amount;
    public double strategy_amount;
    public double total_amount;
    public double coupon_amount;

    public String apply_invoice_state; // 开票状态
    public String created_at;
    public String coupon_name;
    public String strategy;

    public boolean is_company_pay;
    public ServiceOrder service_order; // 订单详情

    public String out_source_no;
    /**
     * The out-source price is a String, unlike the other money fields, which are doubles.
     */
    public String out_source_price;
    public String out_source_status;
    public String out_source_status_name;
    public String approve_id;

    public boolean origin_is_company_pay;

    public boolean select;
    public boolean isAddInvoiceOrder;

}
