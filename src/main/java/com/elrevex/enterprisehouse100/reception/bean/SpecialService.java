/*
 * Data holder for a special service route with a landmark, start and end places, a price, and
 * lists of supporters and car types.
 */
package com.elrevex.enterprisehouse100.reception.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class SpecialService extends BaseBean {

    public int id;
    public int product_id;
    public String landmark_no;
    public int start_city_id;
    public String start_city_name;
    public String start_address;
    public String start_address_detail;
    /**
     * Coordinates and price are Strings here, unlike the doubles in RecetionCar.
     */
    public String start_longitude;
    public String start_latitude;
    public int end_city_id;
    public String end_city_name;
    public String end_address;
    public String end_address_detail;
    public String end_longitude;
    public String end_latitude;
    public String price;
    public String created_at;
    public String updated_at;
    /**
     * Each list stays null until it is assigned; no toString is defined, so printing uses the
     * inherited one.
     */
    public List<String> supporter_list;
    public List<String> supporter_name_list;
    public List<String> car_type_list;
    public List<String> car_type_name_list;


}
