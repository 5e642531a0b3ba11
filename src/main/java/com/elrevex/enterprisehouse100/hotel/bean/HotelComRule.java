/*
 * Two plain double fields filled from JSON; a missing key leaves 0.0.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 公司的酒店差标：限价与代金券面额
 */
public class HotelComRule extends BaseBean {
    public double limit_price;
    public double coupon_amount;
}
