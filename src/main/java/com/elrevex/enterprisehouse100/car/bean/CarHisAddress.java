/*
 * A mutable record of one past trip's start and end places, plus an id and a save time. Each end
 * carries a city name, city id, address name, display name, coordinates and a distance. Every
 * field is public and also has a plain setter, and LocPoint.getCarHis reads either end back out as
 * a single point.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 历史地址
 */
public class CarHisAddress extends BaseBean {

    public int id;
    public long save_time;     // 保存时间

    public String start_city;
    public int start_city_id;
    public String start_address_name;
    public String start_address_displayname;
    public double start_lng;
    public double start_lat;
    /**
     * Nothing in this class computes the distances; they are set by direct assignment or the
     * setter, and toCarHisAddress leaves them at 0.
     */
    public double start_distance;

    public String end_city;
    public int end_city_id;
    public String end_address_name;
    public String end_address_displayname;
    public double end_lng;
    public double end_lat;
    public double end_distance;

    @Override
    public String toString() {
        // Prints only the two names and two distances, with the double distances quoted, for
        // example CarHisAddress{start_address_name='A', start_distance='1.5',
        // end_address_name='B', end_distance='0.0'}.
        return "CarHisAddress{" +
                "start_address_name='" + start_address_name + '\'' +
                ", start_distance='" + start_distance + '\'' +
                ", end_address_name='" + end_address_name + '\'' +
                ", end_distance='" + end_distance + '\'' +
                '}';
    }

    /**
     * Setters only assign fields without validation, so setter calls and direct field writes are
     * interchangeable.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public void setStart_city_id(int start_city_id) {
        this.start_city_id = start_city_id;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public void setEnd_city_id(int end_city_id) {
        this.end_city_id = end_city_id;
    }

    public void setStart_address_name(String start_address_name) {
        this.start_address_name = start_address_name;
    }

    public void setStart_address_displayname(String start_address_displayname) {
        this.start_address_displayname = start_address_displayname;
    }

    public void setStart_lng(double start_lng) {
        this.start_lng = start_lng;
    }

    public void setStart_lat(double start_lat) {
        this.start_lat = start_lat;
    }

    public void setEnd_address_name(String end_address_name) {
        this.end_address_name = end_address_name;
    }

    public void setEnd_address_displayname(String end_address_displayname) {
        this.end_address_displayname = end_address_displayname;
    }

    public void setEnd_lng(double end_lng) {
        this.end_lng = end_lng;
    }

    public void setEnd_lat(double end_lat) {
        this.end_lat = end_lat;
    }

    public void setStart_distance(double start_distance) {
        this.start_distance = start_distance;
    }

    public void setEnd_distance(double end_distance) {
        this.end_distance = end_distance;
    }
}
