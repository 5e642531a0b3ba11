/*
 * One segment of an international order; the order detail screen shows org_time and dst_time with
 * "T" replaced by a space.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class FlightOrderSegmentBean extends BaseBean {
    public String org_time;
    public String dst_time;
    public String voyage_no;
    public String segment_no;
}
