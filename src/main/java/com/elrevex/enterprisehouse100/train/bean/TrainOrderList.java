/*
 * Data holder for one train order. It carries the order's amounts, payment and order states,
 * invoice and reimbursement flags, the attached service order and project fields. It has no
 * behavior, so any rule about these values lives in the code that fills and reads it.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.train.bean.creat.Service_order;

public class TrainOrderList extends BaseBean {
    public int id;
    public String no;
    public double total_amount;
    public double service_amount;
    public double insurance_amount;
    public String pay_state;
    public String pay_type;
    public String state;
    public String state_name;
    public String strategy;
    public boolean isAddInvoiceOrder;
    public boolean show_dialog;
    public String memo;
    public String memo_category;
    public boolean can_disable;
    public boolean can_reimburse;
    public boolean is_paid;//是否支付
    public String created_at;
    public Service_order service_order;
    public String pay_type_name;
    public double strategy_amount;
    public double invoice_amount;
    public double coupon_amount;
    public double amount;
    public String coupon_name;
    public boolean select;//是否选择
    public String apply_invoice_state;
    public String project_name;
    public String approve_id;
    public boolean is_company_pay;
    public String reimburse_state;

    /**
     * This is a separate field from is_company_pay, so code that changes one leaves the other as
     * it was.
     */
    public boolean origin_is_company_pay;

    public double order_amount;

    public String out_source_no;
    public String out_source_status;

    public int project_id;
}
