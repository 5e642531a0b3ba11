/*
 * Stores one position fix as longitude and latitude doubles plus a city name.
 */
package com.elrevex.enterprisehouse100.bean.Location;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 一次定位的结果
 */
public class Location extends BaseBean {
    public double Longitude;
    public double Latitude;
    public String City;
}
