/*
 * The hotel of an order: identity, location, contact, rating, and a price kept as a string.
 */
package com.elrevex.enterprisehouse100.hotel.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 创建酒店订单
 */
public class HotelOrderHotel extends BaseBean {

    public int id;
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
    public String price;
    public String intro;
    public String image_url;
    public String latitude;
    public String longitude;

}
