/*
 * Holds a delivery charge with its distance and weight as public fields.
 */
package com.elrevex.enterprisehouse100.flash.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 快送费用
 */
public class FlashAmount extends BaseBean {

    public double amount;
    public double distance;
    public int weight;

}
