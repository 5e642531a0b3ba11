/*
 * Wraps past hotel orders as a list of HotelOrderInfo, read from the result key.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 历史酒店订单
 */
public class HotelOrderInfoResult extends BaseBean {
    public List<HotelOrderInfo> result;
}
