/*
 * Holds the departure and arrival stations, departure date and time, and ticket count of a bus
 * order.
 */
package com.elrevex.enterprisehouse100.bus.bean.create;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** The bus part of an order. */
public class ServiceOrder extends BaseBean {
    public String dpt_station;
    public String arr_station;
    public String dpt_date;
    public String dpt_time;
    public int ticket_count;
}
