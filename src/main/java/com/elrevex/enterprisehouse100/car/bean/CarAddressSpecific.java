/*
 * A saved address record with id, owner id, city name, area code, coordinates and an address type,
 * plus two static converters into the app's other address models. One converter yields a
 * CarAddress flagged as a collection entry; the other yields a CarHisAddress whose start and end
 * are both this same place.
 */
package com.elrevex.enterprisehouse100.car.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 常用地址 - 特定地址
 */
public class CarAddressSpecific extends BaseBean {

    public int id;
    public int user_id;
    public String city;
    public int area;
    public String name;
    public String address;
    public double longitude;
    public double latitude;
    public String created_at;
    public String updated_at;
    public int address_type;

    /**
     * name becomes displayname, collection is always true, id becomes collection_id and
     * address_type becomes collection_type; coordinates map to lat and lng.
     */
    public static CarAddress toCarAddress(CarAddressSpecific address){
        CarAddress carAddress = new CarAddress();

        carAddress.displayname = address.name;
        carAddress.address = address.address;
        carAddress.collection = true;
        carAddress.city = address.city;
        carAddress.area = address.area;
        carAddress.collection_id = address.id;
        carAddress.lat = address.latitude;
        carAddress.lng = address.longitude;
        carAddress.collection_type = address.address_type;

        return carAddress;
    }

    /**
     * Both endpoints get identical values. name goes to *_address_name and address to
     * *_address_displayname, the reverse of the pairing in toCarAddress; id, save_time and the
     * distances stay 0.
     */
    public static CarHisAddress toCarHisAddress(CarAddressSpecific address) {

        CarHisAddress carHisAddress = new CarHisAddress();

        carHisAddress.start_city = address.city;
        carHisAddress.start_city_id = address.area;
        carHisAddress.start_address_name = address.name;
        carHisAddress.start_address_displayname = address.address;
        carHisAddress.start_lng = address.longitude;
        carHisAddress.start_lat = address.latitude;

        carHisAddress.end_city  = address.city;
        carHisAddress.end_city_id = address.area;
        carHisAddress.end_address_name = address.name;
        carHisAddress.end_address_displayname = address.address;
        carHisAddress.end_lng = address.longitude;
        carHisAddress.end_lat = address.latitude;

        return carHisAddress;
    }
}
