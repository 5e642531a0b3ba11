/*
 * Data holder for one flight order's detail: order number, state, payment, invoice and
 * reimbursement flags, project, coupon and supplier fields, with the flight leg itself in
 * service_order. Most amounts are text, while service_amount, invoice_amount and out_source_price
 * are doubles.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 机票订单详情
 */


public class PlaneInfoBean extends BaseBean {
    public String created_at;
    public boolean can_reimburse;
    public String no;
    public int project_id; //项目ID
    public double service_amount; //服务费用
    public String origin_is_company_pay;
    public String amount;
    /**
     * The double detail pager parses this with Double.valueOf and adds it to out_source_price, so
     * it needs numeric text there; null or non-numeric text throws.
     */
    public String strategy_amount;
    public String pay_type;
    public String memo_category;//备注分类
    public String project_name; //项目名称
    public String apply_invoice_state;
    public String state_name;//订单状态名称
    public String is_company_pay;
    public String approve_id;
    public String insurance_amount;
    public boolean can_disable;
    public boolean select;
    public String pay_type_name;
    public String strategy;
    public String memo;
    public double invoice_amount;
    public String total_amount;
    public String state;
    public String reimburse_state;
    public boolean show_dialog;//针对审批单一单多票模式的微信审批，退票、改签不允许下载发票通知，采用弹窗形式  True、false
    /**
     * Source of arf, tof and flight_insurances for the detail pager; when null, those are not
     * shown.
     */
    public PlaneInfoOrderBean service_order;
    public String approve_item_id;
    public String order_amount;
    public double out_source_price;
    public String out_source_no;
    public String out_source_status;//供应商状态
    public String out_source_status_name;//供应商状态名称
    public String pay_state;//	1=支付中（未支付）,2=支付成功,3=支付失败,0=未支付
    public boolean isAddInvoiceOrder;//申请框索使用字段

    public String coupon_name; //优惠券名称
    public String coupon_amount; //优惠券金额
}
