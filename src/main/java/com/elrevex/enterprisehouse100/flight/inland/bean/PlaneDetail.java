/*
 * Flight card data for FlightNewDetailAdapter. PlaneNewInfoActivity fills it field by field from a
 * domestic service order and leaves flight_type unset. All fields are public and start as null or
 * false.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** 航班卡片的数据 */
public class PlaneDetail extends BaseBean {
    public String stop_city_name;
    public String flight_type;
    public String dept_date;
    public String arrive_date;
    public String start_time;
    public String end_time;
    public String dept_airport;
    public String dept_terminal;
    public String arrive_airport;
    public String arrive_terminal;
    public String travel_time;
    public String airline_name;
    public String flight_no;
    public String correct;
    public boolean has_meal;
}
