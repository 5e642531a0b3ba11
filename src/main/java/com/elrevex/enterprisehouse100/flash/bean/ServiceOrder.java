/*
 * Plain data holder for the delivery details nested in an order: sender and receiver names,
 * phones, addresses and coordinates, courier contact, goods, weight, fees and failure reason.
 */
package com.elrevex.enterprisehouse100.flash.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 服务订单
 */
public class ServiceOrder extends BaseBean {

    public double addition_amount;
    public String appoint_at;
    public double cancel_fee;
    public String courier;
    public String courier_mobile;
    /**
     * Trail entries are typed only as Object, so each one must be cast or inspected before use.
     */
    public List<Object> courier_trail;
    public String failure_reason;
    public String goods;
    public String pickup_password;
    public String receiver_address;
    public String receiver_city;
    public double receiver_lat;
    public double receiver_lng;
    public String receiver_mobile;
    public String receiver_name;
    public String remark;
    public String sender_address;
    public String sender_city;
    public double sender_lat;
    public double sender_lng;
    public String sender_mobile;
    public String sender_name;
    public int weight;

}
