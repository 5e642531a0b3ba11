/*
 * Carries a result flag, a message, a pay code and the small-payment settings. toString prints the
 * limit, the flag, the pay code and the result, and leaves message out.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class AvoidClose extends BaseBean {

    public boolean result;
    public String message;
    public String pay_code;
    public boolean small_payment; // 是否开启小额免密
    public double small_payment_limit; // 设置金额

    @Override
    public String toString() {
        return "AvoidClose{" +
                ", small_payment_limit=" + small_payment_limit +
                ", small_payment=" + small_payment +
                ", pay_code='" + pay_code + '\'' +
                ", result=" + result +
                '}';
    }
}
