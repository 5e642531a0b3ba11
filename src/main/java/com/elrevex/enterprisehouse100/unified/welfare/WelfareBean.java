/*
 * Holds one coupon as the server sends it, plus the checks used when choosing coupons. isCar and
 * isHotel pick out coupons shared by several businesses, judged by their rule types. getCanUse
 * filters a list by amount threshold and payment method.
 */
package com.elrevex.enterprisehouse100.unified.welfare;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 福利券：rule_type 为可用的业务，min_amount 为使用门槛，pay_type 为限定的支付方式（空为不限）
 */
public class WelfareBean extends BaseBean {

    private static final List<String> CAR_TYPES = Arrays.asList("taxi", "multi_taxi", "TaxiOrder", "CarOrder");
    private static final List<String> HOTEL_TYPES = Arrays.asList("hotel", "HotelOrder");

    public int id;
    public String name;
    public double price;
    public double min_amount;
    public String pay_type;
    public String end_at;
    public String description;
    public List<String> rule_type;

    /** 多个用车类业务通用的券 */
    public boolean isCar() {
        // Needs at least two rule types, all of them car types. ["taxi","CarOrder"] is true, while
        // ["taxi"] and ["taxi","hotel"] are false.
        return rule_type != null && rule_type.size() > 1 && CAR_TYPES.containsAll(rule_type);
    }

    /** 多个酒店类业务通用的券 */
    public boolean isHotel() {
        return rule_type != null && rule_type.size() > 1 && HOTEL_TYPES.containsAll(rule_type);
    }

    /** 金额达到门槛（price 小于 0 时不限）且支付方式相符（payType 为空或券不限时不限）的券 */
    public static List<WelfareBean> getCanUse(double price, String payType, List<WelfareBean> list) {
        List<WelfareBean> result = new ArrayList<>();
        if (list == null) return result;
        for (WelfareBean bean : list) {
            // With price 50, a coupon with min_amount 100 is dropped; a negative price such as -1
            // keeps every coupon on amount.
            boolean priceOk = price < 0 || price >= bean.min_amount;
            // The pay type must match exactly, case included. The result is a new list in the
            // input order.
            boolean payOk = payType == null || payType.isEmpty() || bean.pay_type == null
                    || bean.pay_type.isEmpty() || bean.pay_type.equals(payType);
            if (priceOk && payOk) result.add(bean);
        }
        return result;
    }
}
