/*
 * One refund or change fee entry, with its label and its price kept as text.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** 一个时间点的退改费用；Price 为数字文本，-1 表示不可退改 */
public class TgqPointCharges extends BaseBean {
    public String Text;
    public String Price;
}
