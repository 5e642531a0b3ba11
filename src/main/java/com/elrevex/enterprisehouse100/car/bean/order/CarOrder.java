/*
 * Order detail as loaded from the server. state decides which screen shows the order and
 * state_name is its display text. service_order holds the trip, driver, vehicle and complaint
 * details.
 */
package com.elrevex.enterprisehouse100.car.bean.order;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 用车订单详情
 */
public class CarOrder extends BaseBean {
    public String no;
    public String state;
    public String state_name;
    public String pay_state;
    public double total_amount;
    public ServiceOrder service_order;

    public static class ServiceOrder extends BaseBean {
        public String car_use_time;
        public String start_address;
        public String end_address;
        public String car_type_name;
        public String driver_name;
        public String driver_tel;
        public String vehicle_no;
        public String complaint_state;
        public String complaint_kind;
        public String complaint_content;
    }
}
