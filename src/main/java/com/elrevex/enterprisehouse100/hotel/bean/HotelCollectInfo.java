/*
 * Details of a saved hotel, as plain public fields with no logic. Distance and coordinates are
 * held as strings, while score and price are doubles and star is an int.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class HotelCollectInfo extends BaseBean {

    public String id;
    public String name;
    public String brand_name;
    public String city;
    public String district;
    public String address;
    public int star;
    public double score;
    public String phone;
    public String facilities;
    public String distance;
    public double price;
    public String intro;
    public String image_url;
    public String latitude;
    public String longitude;
    public List<String> sources;
}
