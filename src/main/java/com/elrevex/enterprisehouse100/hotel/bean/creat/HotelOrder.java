/*
 * A created hotel order as returned in one record. It holds payment, state, amount, refund and
 * invoice fields, plus a nested service order with the booking details.
 */
package com.elrevex.enterprisehouse100.hotel.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 创建酒店订单
 */
public class HotelOrder extends BaseBean {


    /**
     * The element type is left as Object, so entries in this list and in refunds are not mapped to
     * any bean.
     */
    public List<Object> cash_coupons;
    public String pay_state;
    public String pay_type;
    public String pay_type_name;
    public String show_dialog;
    public String state;
    public String no;
    /**
     * Most amounts here are strings, but invoice_amount and service_amount are doubles, so they
     * must be parsed differently.
     */
    public double invoice_amount;
    public String created_at;
    public String total_amount;
    public String strategy_amount;
    public String out_source_no;
    public String state_name;
    public String order_amount;
    public String insurance_amount;
    public String out_source_status_name;
    public String out_source_price;
    public String apply_invoice_state;
    public HotelOrderInfo service_order;
    public int approve_id;
    public List<Object> refunds;
    public String coupon_amount;
    public String coupon_name;
    public String memo;
    public boolean can_disable;
    public String memo_category;
    public String amount;
    public String reimburse_state;
    public double service_amount;
    public String strategy;
    public boolean is_company_pay;
    public String out_source_status;
    public boolean can_reimburse;

    /**
     * The project fields and origin_is_company_pay are all strings; origin_is_company_pay is not a
     * boolean like is_company_pay.
     */
    public String project_id;
    public String project_name;

    public String origin_is_company_pay;

    public int id;


    // 以下为自定义的数据
    public boolean select;
    /**
     * Along with select, this is a local flag and not part of the order data.
     */
    public boolean isAddInvoiceOrder;

}
