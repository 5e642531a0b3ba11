/*
 * Data holder for one reception order. It carries identifiers, state and payment codes, and the
 * amount breakdown, and it nests its car service details as a RecetionCar in service_order. Every
 * field is public and set from outside the class.
 */
package com.elrevex.enterprisehouse100.reception.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 接待单信息
 */
public class Reception extends BaseBean {

    public int id;
    public int project_id;
    /**
     * Nested car service details; it stays null unless it is assigned.
     */
    public RecetionCar service_order;
    public String no;
    public String out_source_no;
    public String out_source_status;
    public String memo_category;
    public String pay_type;
    public String pay_type_name;
    public String pay_state;
    public String state;
    public String state_name;
    public String created_at;
    public String approve_id;
    public String strategy;
    public String memo;
    public String project_name;
    public String reimburse_state;
    public String apply_invoice_state;
    /**
     * Money values are plain doubles, so they carry no currency or rounding rule.
     */
    public double total_amount;
    public double order_amount;
    public double insurance_amount;
    public double strategy_amount;
    public double coupon_amount;
    public double invoice_amount;

    public String coupon_name;
    public double service_amount;
    public double amount;
    public boolean can_reimburse;
    public boolean can_disable;
    /**
     * Selection flag, false until set.
     */
    public boolean select;


    /**
     * Another flag, also false until set and not read inside this class.
     */
    public boolean isAddInvoiceOrder;


    /**
     * The nested service_order is printed through its own toString, so this output includes every
     * field that method lists, or "null" when it is unset.
     */
    @Override
    public String toString() {
        return "Reception{" +
                "no='" + no + '\'' +
                ", state_name='" + state_name + '\'' +
                ", total_amount=" + total_amount +
                ", created_at='" + created_at + '\'' +
                ", service_order=" + service_order +
                '}';
    }
}
