/*
 * Data bean for a location's longitude and latitude, both kept as strings, printed by toString.
 */
package com.elrevex.enterprisehouse100.bean.Location;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * @Description:定位地址经纬度
 */

public class LocationPoint extends BaseBean {

    public String lng;
    public String lat;

    @Override
    public String toString() {
        return "location{" +
                "lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
