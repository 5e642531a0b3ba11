/*
 * One provider's estimate. estimate_price holds the listed price, the real price and a discount
 * flag; min_duration holds car availability and the pickup time as text.
 */
package com.elrevex.enterprisehouse100.car.bean.estimate;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 一个服务商一个车型的预估价与最快接驾时间
 */
public class Estimate extends BaseBean {
    public EstimatePrice estimate_price;
    public MinDuration min_duration;

    public static class EstimatePrice extends BaseBean {
        public boolean favourable;
        public double price;
        public double real_price;
    }

    public static class MinDuration extends BaseBean {
        public boolean has_car;
        public String min_duration;
    }
}
