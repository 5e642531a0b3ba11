/*
 * Holds a flight lookup result as a list of flights, each with its number, date, arrival city
 * (flightArr), departure and arrival airports, two terminal fields, and planned and actual
 * departure and arrival times.
 */
package com.elrevex.enterprisehouse100.reception.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import java.util.List;
/**
 * 按航班号查到的航班
 */
public class FlightNoBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public String flightNo;
        public String flightDate;
        public String flightArr;
        public String flightDepAirport;
        public String flightHTerminal;
        public String flightArrAirport;
        public String flightTerminal;
        public String flightDeptimePlanDate;
        public String flightDeptimeDate;
        public String flightArrtimePlanDate;
        public String flightArrtimeDate;
    }
}
