/*
 * An order as read from the server; the list shows no, state_name, created_at and amount.
 */
package com.elrevex.enterprisehouse100.jd.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 京东采购订单
 */
public class JDOrder extends BaseBean {
    public int id;
    public String no;
    public String state;
    public String state_name;
    public double amount;
    public String created_at;
}
