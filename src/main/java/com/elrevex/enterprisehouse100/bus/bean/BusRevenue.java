/*
 * Plain data holder with two public string fields and no behaviour beyond what BaseBean supplies.
 */
package com.elrevex.enterprisehouse100.bus.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** A product right of a bus ticket: its name and its explanation (HTML). */
public class BusRevenue extends BaseBean {
    public String product_name;
    public String product_detail;
}
