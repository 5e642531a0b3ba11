/*
 * Reads one hotel order's detail: number, state, amount and city, the company hotel rule that
 * applied, and the service order. The service order carries the stay, guests, contact, and one
 * item per night. Amounts come in two forms: total_amount is text, while the service order's
 * totals are doubles.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 酒店订单详情
 */
public class HotelOrderInfoBean extends BaseBean {
    public DataBean data;

    public static class DataBean extends BaseBean {
        public String no;
        public String state;
        public String total_amount;
        public String city;
        /**
         * Reuses HotelComRule, so limit_price and coupon_amount arrive nested under this key.
         */
        public HotelComRule hotel_rule;
        public ServiceOrderBean service_order;

        public String getNo() {
            return no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public ServiceOrderBean getService_order() {
            return service_order;
        }

        public static class ServiceOrderBean extends BaseBean {
            public String hotel_name;
            public String address;
            public String room_type_name;
            public String rate_type_name;
            public String arrival_date;
            public String departure_date;
            public String latest_arrival_time;
            public int room_nums;
            public double total_price;
            public double welfare_price;
            public String contact_name;
            public String contact_mobile;
            /**
             * Guests are a list of plain strings, not objects.
             */
            public List<String> customers;
            /**
             * One entry per night, each with its date string and price; null when the key is
             * missing.
             */
            public List<OrderItemsBean> order_items;

            public List<OrderItemsBean> getOrder_items() {
                return order_items;
            }

            /** 每晚的日期与单价 */
            public static class OrderItemsBean extends BaseBean {
                public String date;
                public double price;
            }
        }
    }
}
