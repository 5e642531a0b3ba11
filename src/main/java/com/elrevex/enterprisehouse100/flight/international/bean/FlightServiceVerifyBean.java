/*
 * Pairs a go trip and a back trip with a list of price entries.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class FlightServiceVerifyBean extends BaseBean {
    public TripBean goTrip;
    public TripBean backTrip;
    public List<PriceInfoBean> priceInfo;
}
