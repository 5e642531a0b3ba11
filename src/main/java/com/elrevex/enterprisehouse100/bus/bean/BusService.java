/*
 * Plain data holder whose departure station, arrival station and departure time are all kept as
 * unparsed strings.
 */
package com.elrevex.enterprisehouse100.bus.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** A bus service (one departure). */
public class BusService extends BaseBean {
    public String DptStation;
    public String ArrStation;
    public String DepartureTime;
}
