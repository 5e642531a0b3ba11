/*
 * Reads the hotel list answer: a numeric code and message, plus one DataBean per hotel. price and
 * distance stay strings as sent, while score and star are numbers that default to 0.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 酒店列表
 */
public class HotelItemBean extends BaseBean {
    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public String id;
        public String name;
        public String brand_name;
        public double score;
        public String price;
        public int star;
        public String distance;
        public String address;
        public String image_url;
    }
}
