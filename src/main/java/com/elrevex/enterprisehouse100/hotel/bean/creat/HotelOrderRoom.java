/*
 * The room booked in an order: room and rate type ids and names, bed, network, meal and capacity.
 */
package com.elrevex.enterprisehouse100.hotel.bean.creat;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 创建酒店订单
 */
public class HotelOrderRoom extends BaseBean {
    public String room_type_id;
    public String room_type_name;
    public String rate_type_id;
    public String rate_type_name;
    public String customer_types;
    public String bed_type;
    public String broadnet;
    public String wifi;
    public int capacity;
    public String meal;
}
