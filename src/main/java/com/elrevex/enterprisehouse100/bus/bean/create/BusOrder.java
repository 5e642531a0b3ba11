/*
 * Carries one bus order: ids and order number, state and payment codes with display names, and
 * external-source status. It also holds the amounts (as doubles, apart from out_source_price,
 * which is a String), reimbursement and invoice state, and a nested ServiceOrder. The two trailing
 * booleans, select and isAddInvoiceOrder, start false.
 */
package com.elrevex.enterprisehouse100.bus.bean.create;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class BusOrder extends BaseBean {

    public int id;
    public int project_id;

    public String no;
    public String approve_id;
    public String state;
    public String state_name;
    public String pay_state;
    public String pay_type;
    public String pay_type_name;
    public String out_source_no;
    public String out_source_status;
    public String out_source_status_name;
    public String out_source_price;//分销商支付金额
    public String created_at;

    public double amount;//订单抵扣后金额
    public double order_amount;//订单金额

    public String project_name;
    public String memo;
    public String memo_category;
    public String reimburse_state;//报备状态
    public String apply_invoice_state;//发票申请状态
    public double reimburse_amount;//报销金额
    public boolean is_company_pay;
    public boolean origin_is_company_pay;
    public String coupon_name;
    public double coupon_amount;
    public String strategy;
    public double strategy_amount;
    public double total_amount;
    public double invoice_amount;
    public boolean can_disable;
    public boolean can_reimburse;
    public double insurance_amount;

    public ServiceOrder service_order;

    @Override
    public String toString() {
        // Prints only no, state_name, pay_state, amount and memo; ids, the other amounts and
        // service_order are left out.
        return "BusOrder{" +
                "no='" + no + '\'' +
                ", state_name='" + state_name + '\'' +
                ", pay_state='" + pay_state + '\'' +
                ", amount=" + amount +
                ", memo='" + memo + '\'' +
                '}';
    }


    /**
     * These two flags are not included in toString and default to false until assigned.
     */
    public boolean select;
    public boolean isAddInvoiceOrder;

}
