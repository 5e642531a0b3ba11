/*
 * Carries only the number of the order that a rescheduled order came from.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** 改期订单的原订单 */
public class PlaneChangeParentOrderBean extends BaseBean {
    public String no;
}
