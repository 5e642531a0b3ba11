/*
 * One flight option with its price and trips. backTrip can be null for a one-way option, which
 * FlightDataUtil treats as no segments. price is an int, compared directly when sorting by price.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** 一个往返（或单程）航班方案 */
public class FlightServiceResultBean extends BaseBean {
    private String flightCode;
    private int price;
    private TripBean goTrip;
    private TripBean backTrip;

    public String getFlightCode() {
        return flightCode;
    }

    public int getPrice() {
        return price;
    }

    public TripBean getGoTrip() {
        return goTrip;
    }

    public TripBean getBackTrip() {
        return backTrip;
    }
}
