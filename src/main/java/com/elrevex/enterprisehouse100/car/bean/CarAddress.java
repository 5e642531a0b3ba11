/*
 * One address used for a car trip, with its coordinates and the favourite-address fields it was
 * turned from.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 用车地址（常用地址转来的）
 */
public class CarAddress extends BaseBean {
    public String displayname;
    public String address;
    public String city;
    public int area;
    public boolean collection;
    public int collection_id;
    public double lat;
    public double lng;
    public int collection_type;
}
