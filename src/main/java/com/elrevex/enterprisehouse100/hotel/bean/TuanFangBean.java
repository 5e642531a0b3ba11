/*
 * Reads the group-room order list: code and message, then one DataBean per order. Each order's
 * service_order carries the hotel, room type, room count, stay dates, night count and contact.
 * TuanFangOrderAdapter reads state, total_amount, and the service order's name, dates and room
 * count to fill each row.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 团房订单列表
 */
public class TuanFangBean extends BaseBean {
    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        /**
         * Has no getter and is separate from the service order's order_no.
         */
        public String no;
        public String state;
        /**
         * Text; the list row puts ¥ in front of it without formatting.
         */
        public String total_amount;
        public ServiceOrderBean service_order;

        public String getState() {
            return state;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public ServiceOrderBean getService_order() {
            return service_order;
        }

        public static class ServiceOrderBean extends BaseBean {
            public String order_no;
            public String hotel_name;
            public String address;
            public String room_type_name;
            /**
             * Defaults to 0 if absent, and the row then reads "0间".
             */
            public int room_nums;
            public String arrival_date;
            public String departure_date;
            /**
             * Read as sent; nothing here works it out from the two dates.
             */
            public int days;
            public String contact_name;
            public String contact_mobile;

            public String getOrder_no() {
                return order_no;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getAddress() {
                return address;
            }

            public String getRoom_type_name() {
                return room_type_name;
            }

            public int getRoom_nums() {
                return room_nums;
            }

            public String getArrival_date() {
                return arrival_date;
            }

            public String getDeparture_date() {
                return departure_date;
            }

            public int getDays() {
                return days;
            }

            public String getContact_name() {
                return contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }
        }
    }
}
