/*
 * Carries one order's fields as public members, with the flight details nested in service_order.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class FlightOrderBean extends BaseBean {

    public String no;
    /**
     * invoice_amount and service_amount are doubles while the other amounts here are strings, so
     * combining them needs parsing.
     */
    public double invoice_amount;
    public String order_amount;
    public String out_source_no;
    public String out_source_status;
    public String out_source_status_name;
    public String out_source_price;
    public String state;
    public String state_name;
    public String pay_type;
    public String pay_type_name;
    public String amount;
    public String displayPrice;
    /**
     * Booleans that are never assigned read false, and project_id reads 0.
     */
    public boolean select;
    public boolean isAddInvoiceOrder;
    public FlightOrderServiceBean service_order;
    public String insurance_amount;
    public String memo;
    public String strategy;
    public String memo_category;
    public String strategy_amount;
    public String total_amount;
    public String coupon_amount;
    public String coupon_name;
    public String is_company_pay;
    public String pay_state;
    public String reimburse_state;
    public boolean can_disable;

    /**
     * origin_is_company_pay is a separate string from is_company_pay; nothing here keeps the two
     * in step.
     */
    public String origin_is_company_pay;
    public String approve_id;
    public String created_at;
    public boolean can_reimburse;
    public String approve_item_id;
    public int project_id;
    public String project_name;
    public double service_amount;
}
