/*
 * Holds the airports offered for the outbound and return trips. FlightFiltrationDialog picks
 * go_trip or back_trip and hands that list to its grids.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.ArrayList;

/** 去程、返程的机场 */
public class AirportBean extends BaseBean {
    public ArrayList<TripBean> go_trip;
    public ArrayList<TripBean> back_trip;

    /**
     * A type separate from the top-level TripBean; it carries only an airport name and a selection
     * state.
     */
    public static class TripBean extends BaseBean {
        private String airport_name;
        public boolean isSelect;

        public String getAirport_name() {
            return airport_name;
        }
    }
}
