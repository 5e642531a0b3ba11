/*
 * Holds the airlines offered for the outbound and return trips. Each airline is a carrier name
 * with an isSelect flag that selection lists can toggle.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.ArrayList;

/** 去程、返程的航司 */
public class AirlinesBean extends BaseBean {
    public ArrayList<TripBean> go_trip;
    public ArrayList<TripBean> back_trip;

    /**
     * A type separate from the top-level TripBean; it carries only a carrier name and a selection
     * state.
     */
    public static class TripBean extends BaseBean {
        private String carrier_name;
        public boolean isSelect;

        public String getCarrier_name() {
            return carrier_name;
        }
    }
}
