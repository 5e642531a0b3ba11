/*
 * One row of the car order list. state decides whether the row offers cancelling, and state_name
 * is the text shown.
 */
package com.elrevex.enterprisehouse100.car.bean.order;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 用车订单列表的一行
 */
public class CarOrderList extends BaseBean {
    public String no;
    public String state;
    public String state_name;
    public String car_use_time;
    public String start_address;
    public String end_address;
    public String car_type_name;
    public double total_amount;
}
