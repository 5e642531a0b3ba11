/*
 * Holds one hotel order as public mutable fields, with most amounts, states and dates stored as
 * strings and the booking contact in the nested hotel_contact type. The class has no logic, so
 * code that reads it must parse the numeric strings itself.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 酒店订单信息
 */

public class HotelOrderInfo extends BaseBean {

    public String id;
    public String order_no;
    public String user_id;
    public String approve_id;
    public String order_total_price;
    public String price;
    //订单状态
    public String state;
    public String orderStatus;
    public String created_at;
    public String updated_at;
    public String organization_id;
    public String baoxiao_state;
    public String note;
    public String special;
    public String detail;
    public String cabin_type;
    public String kind;
    public String out_order_no;
    public String out_order_price;
    public String out_order_state;
    public String out_order_state_text;
    /**
     * Typed as Object, so readers must check and cast the value before use.
     */
    public Object out_info;
    public String out_orderid;
    public String order_type;
    public hotel_contact hotel_contact;
    public String hotel_name;
    public String address;
    public String city;
    public String hotel_category;
    public int hotel_star_rate;
    public String hotel_arrival_date;
    public String hotel_departure_date;
    public String hotel_latest_arrival_time;
    /**
     * Elements are raw Object, so nothing here fixes the type of the room entries.
     */
    public List<Object> hotel_order_rooms;
    public String order_time;
    public String pay_type;
    public String alipay_trade_no;
    public String alipay_buyerid;
    public String alipay_buyer_logonid;
    public String refund_date;
    public String refund_type;//退房类型
    public boolean parent_pay;
    public double hotel_comment_score;
    public int  numberOfRooms;//房间总数
    public String roomTypeName;//房型名称
    public String invoice_state;//发票状态
    public String coupon_cut_price;//优惠券抵扣金额
    public String coupon_price;
    public String deductPercent;//用户在机构内的抵扣比例
    public String deductBaseType;//抵扣费用类型
    public String image;
    public String kind_text;
    public String coupon_name;
    public String ratePlanName;

    /**
     * A non-static inner class, so each instance is bound to an enclosing HotelOrderInfo and
     * cannot be created without one. The field above reuses its name, hotel_contact, as the field
     * name.
     */
    public class hotel_contact extends BaseBean {
        public String Name;
        public String Mobile;
    }
}
