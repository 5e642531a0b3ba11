/*
 * Holds the transit stops offered for the go and back legs as two lists.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class TransitCityBean extends BaseBean{

    public List<TransitTripBean> go_trip;
    public List<TransitTripBean> back_trip;
}
