/*
 * One place-search result: its title, its address and its location as latitude and longitude.
 */
package com.elrevex.enterprisehouse100.car.bean.tencentdata;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 地点搜索的一条结果
 */
public class Pois extends BaseBean {
    public String title;
    public String address;
    public Location location;

    public static class Location extends BaseBean {
        public double lat;
        public double lng;
    }
}
