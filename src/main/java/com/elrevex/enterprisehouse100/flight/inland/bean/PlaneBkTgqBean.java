/*
 * Holds the refund and change fee tables as lists of time-point charges, with two free-text rule
 * descriptions.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/** 退改签信息 */
public class PlaneBkTgqBean extends BaseBean {
    public List<TgqPointCharges> refundPointCharges;
    public List<TgqPointCharges> changePointCharges;
    public String signText;
    public String tgqText;
}
