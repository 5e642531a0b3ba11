/*
 * A single location with city name and id, address, display address and coordinates. It can be
 * built from coordinates and an address, or from either end of a CarHisAddress through getCarHis.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class LocPoint extends BaseBean {

    public LocPoint() {
    }

    /**
     * This constructor leaves city and address_displayname null and city_id 0.
     */
    public LocPoint(double lat, double lng, String address) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public String city;
    public String address;
    public String address_displayname;
    public double lat;
    public double lng;
    public int city_id;

    /**
     * end true copies the end_* fields and false copies the start_* fields; start_distance and
     * end_distance have no counterpart here and are dropped.
     */
    public static LocPoint getCarHis(CarHisAddress hisAddress, boolean end) {
        LocPoint loc = new LocPoint();
        if(end){
            loc.address = hisAddress.end_address_name;
            loc.address_displayname = hisAddress.end_address_displayname;
            loc.lat = (float)hisAddress.end_lat;
            loc.lng = hisAddress.end_lng;
            loc.city = hisAddress.end_city;
            loc.city_id = hisAddress.end_city_id;
        }else{
            loc.address = hisAddress.start_address_name;
            loc.address_displayname = hisAddress.start_address_displayname;
            loc.lat = (float)hisAddress.start_lat;
            loc.lng = hisAddress.start_lng;
            loc.city = hisAddress.start_city;
            loc.city_id = hisAddress.start_city_id;
        }
        return loc;
    }

    /**
     * Includes only city and address, leaving out coordinates, display name and city id.
     */
    @Override
    public String toString() {
        return "LocPoint{" +
                "city='" + city + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
