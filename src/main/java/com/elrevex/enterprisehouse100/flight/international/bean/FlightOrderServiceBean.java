/*
 * Holds the flight part of an order: trip and contact fields as strings, plus lists of passengers,
 * segments and insurances and a rules object.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class FlightOrderServiceBean extends BaseBean {

    public String state;
    public String order_type;
    /**
     * limit_time is the only numeric field; it is a long and reads 0 when unset.
     */
    public long limit_time;
    public String cabin_class;
    public String total_tax;
    public String dept_city;
    public String arr_city;
    public String org_all_time;
    public String dst_next_day;
    public String dst_all_time;
    public String remark;
    public String contact_first_name;
    public String contact_last_name;
    public String contact_gender;
    public String contact_mobile;
    public String contact_email;

    public List<FlightOrderPsBean> international_flight_passengers;
    public List<FlightOrderSegmentBean> international_flight_segments;
    public List<FlightInfoInsuranceBean> international_insurances;

    public Rules rules;
}
