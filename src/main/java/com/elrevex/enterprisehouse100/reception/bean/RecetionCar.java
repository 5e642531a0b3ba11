/*
 * Data holder for the car service part of a reception. It covers the start and end locations,
 * contact and driver, supplier and car type, vehicle, and flight details. Reception holds one
 * instance in its service_order field. All fields are public and set from outside the class, and
 * nothing here checks their values.
 */
package com.elrevex.enterprisehouse100.reception.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 接待车service_order 信息
 */
public class RecetionCar extends BaseBean {
    public int product_id;
    public String product_name;
    public String state;
    public String state_name;
    public String contact_name;
    public String contact_phone;
    public String car_use_time;
    /**
     * Coordinates are doubles here, so an unset value is 0.0 rather than null; in SpecialService
     * the same coordinates are Strings.
     */
    public double start_longitude;
    public double start_latitude;
    public int start_city_id;
    public String start_city_name;
    public String start_address;
    public String start_address_detail;
    public double end_longitude;
    public double end_latitude;
    public int end_city_id;
    public String end_city_name;
    public String end_address;
    public String end_address_detail;

    /**
     * Driver name and phone stay null until they are assigned.
     */
    public String driver_name;
    public String driver_tel;

    public String supplier_code;
    public String supplier_name;
    public String supplier_name_alias;
    /**
     * The car type is an int id with a separate name and description, unlike the String seats and
     * baggages below.
     */
    public int car_type_id;
    public String car_type_name;
    public String car_type_desc;
    public String vehicle_brand;
    public String vehicle_no;
    public String vehicle_color;

    /**
     * Seats and baggages are Strings here, while Estimate stores them as ints, so moving values
     * between the two needs a conversion.
     */
    public String seats;
    public String baggages;
    public String landmark_no;
    public String flight_no;
    public String flight_date;
    /**
     * The penalty is kept as a String, not a number like the amounts in Reception.
     */
    public String penalty_amount;

    /**
     * Builds a one-line dump of every field. Some values are wrapped in single quotes and others
     * are not, so a null shows as 'null' or as null depending on the field. The double coordinates
     * are quoted too, so for example 0.0 prints as '0.0'.
     */
    @Override
    public String toString() {
        return "RecetionCar{" +
                "product_id=" + product_id +
                ", product_name='" + product_name + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                ", car_use_time='" + car_use_time + '\'' +
                ", start_longitude='" + start_longitude + '\'' +
                ", start_latitude='" + start_latitude + '\'' +
                ", start_city_id=" + start_city_id +
                ", start_city_name='" + start_city_name + '\'' +
                ", start_address='" + start_address + '\'' +
                ", start_address_detail='" + start_address_detail + '\'' +
                ", end_longitude='" + end_longitude + '\'' +
                ", end_latitude='" + end_latitude + '\'' +
                ", end_city_id=" + end_city_id +
                ", end_city_name='" + end_city_name + '\'' +
                ", end_address='" + end_address + '\'' +
                ", end_address_detail='" + end_address_detail + '\'' +
                ", driver_name=" + driver_name +
                ", driver_tel=" + driver_tel +
                ", supplier_code='" + supplier_code + '\'' +
                ", supplier_name='" + supplier_name + '\'' +
                ", supplier_name_alias='" + supplier_name_alias + '\'' +
                ", car_type_id=" + car_type_id +
                ", car_type_name='" + car_type_name + '\'' +
                ", car_type_desc=" + car_type_desc +
                ", vehicle_brand=" + vehicle_brand +
                ", vehicle_no=" + vehicle_no +
                ", vehicle_color=" + vehicle_color +
                ", seats=" + seats +
                ", baggages=" + baggages +
                ", landmark_no='" + landmark_no + '\'' +
                ", flight_no=" + flight_no +
                ", flight_date=" + flight_date +
                ", penalty_amount='" + penalty_amount + '\'' +
                '}';
    }
}
