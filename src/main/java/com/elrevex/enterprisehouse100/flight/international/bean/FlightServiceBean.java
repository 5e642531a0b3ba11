/*
 * Groups transit cities, org and dst airports and airlines with a list of flight results.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class FlightServiceBean extends BaseBean{

    public TransitCityBean transit_city;
    public AirportBean org_airports;
    public AirportBean dst_airports;
    public AirlinesBean airlines;

    public List<FlightServiceResultBean> flight_result;

    /**
     * Makes a shallow copy: the four objects are shared with this bean, and flight_result stays
     * null in the copy.
     */
    public FlightServiceBean copyBean(){
        FlightServiceBean bean = new FlightServiceBean();
        bean.transit_city = this.transit_city;
        bean.org_airports = this.org_airports;
        bean.dst_airports = this.dst_airports;
        bean.airlines = this.airlines;
        return bean;
    }
}
