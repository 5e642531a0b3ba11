/*
 * The booking behind an order. It covers the hotel, room and rate types, guest counts, contact,
 * dates, the cancellation policy and the booked room.
 */
package com.elrevex.enterprisehouse100.hotel.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 创建酒店订单
 */
public class HotelOrderInfo extends BaseBean {

    public String total_price;
    public String hotel_name;
    public int id;
    public String note;
    public String supplier_order_no;
    public String contact_name;
    public boolean timely;
    public int hotel_id;
    public String latest_arrival_time;
    public HotelOrderHotel hotel;
    public String room_type_id;
    public int room_nums;
    public String room_type_name;
    public String confirm_code;
    public String penalty;
    public int customer_nums;
    public HotelOrderCancelPolicy cancel_policy;
    public boolean manual_cancel;
    public String rate_type_id;
    public String contact_mobile;
    public String out_hotel_id;
    public HotelOrderRoom order_room;
    public String failed_reason;
    /**
     * These lists, like companions and order_items, use Object elements, so their entries are not
     * mapped to beans.
     */
    public List<Object> customers;
    public List<Object> companions;
    public List<Object> order_items;

    public String arrival_date;
    public String departure_date;
    public String rate_type_name;
}
