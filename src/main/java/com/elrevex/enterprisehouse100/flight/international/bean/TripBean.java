/*
 * One direction of a flight option, as an ordered list of segments. Callers treat the first
 * segment as the departure, the last as the arrival, and the segment count minus one as the number
 * of connections.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/** 一程：若干航段 */
public class TripBean extends BaseBean {
    /**
     * May be null. FlightDataUtil turns null into an empty list, while the detail screen and
     * FlightServiceAdapter expect at least one segment.
     */
    private List<FlightSegment> flightSegments;

    public List<FlightSegment> getFlightSegments() {
        return flightSegments;
    }

    /**
     * Times are kept as strings, so sorting by departure compares them as text. Terminals are
     * shown appended to airport names.
     */
    public static class FlightSegment extends BaseBean {
        private String carrierShortName;
        private String flightNumber;
        private String depTime;
        private String depAirportName;
        private String depTerminal;
        private String arrTime;
        private String arrAirportName;
        private String arrTerminal;
        private String cabinLevel;

        public String getCarrierShortName() {
            return carrierShortName;
        }

        public String getFlightNumber() {
            return flightNumber;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getDepAirportName() {
            return depAirportName;
        }

        public String getDepTerminal() {
            return depTerminal;
        }

        public String getArrTime() {
            return arrTime;
        }

        public String getArrAirportName() {
            return arrAirportName;
        }

        public String getArrTerminal() {
            return arrTerminal;
        }

        public String getCabinLevel() {
            return cabinLevel;
        }
    }
}
