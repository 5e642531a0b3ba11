/*
 * One viewed hotel inside a history group: identity, address, stay dates, image, coordinates as
 * strings, and rating and price. isSelect holds a selection mark.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class HotelHistoryInfo extends BaseBean {

    public String hotel_id;
    public String name;
    public String brand_name;
    public String city;
    public String address;
    public String arrival_date;
    public String departure_date;
    public String intro;
    public String image_url;
    public String latitude;
    public String longitude;
    public int star;
    public boolean isSelect;
    public double score;
    public double price;
}
