/*
 * One passenger of an international order; the order detail screen prints first_name, then
 * lasts_name.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class FlightOrderPsBean extends BaseBean {
    public String first_name;
    public String lasts_name;
}
