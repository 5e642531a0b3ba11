/*
 * Wraps a single CityLocation in the field result, which stays null when absent.
 */
package com.elrevex.enterprisehouse100.bean.Location;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 按经纬度查到的地址
 */
public class CityLocationResult extends BaseBean {
    public CityLocation result;
}
