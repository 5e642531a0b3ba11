/*
 * Holds the train half of an order as the server sends it, with times as strings, contact name and
 * mobile, an expiry time, and run_time_span, which the order detail screen formats with
 * TimeUtils.formatDuration.
 */
package com.elrevex.enterprisehouse100.train.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/** The train part of an order: the train, the stations, the tickets and, for a rob order, the trains and seats tried. */
public class Service_order extends BaseBean {
    public int order_type;//2 = 抢票
    public String train_no;
    public String departure_at;
    public String arrival_at;
    public String from_station;
    public String to_station;
    public String contacts;
    public String contact_mobile;
    public String expired_at;
    public String run_time_span;
    public List<Tickets> tickets;
    public List<RobSelect> grab_seat_category;
    public List<RobSelect> grab_train_no;
}
