/*
 * Holds a quota for one category over a begin-to-end window, with begin_at and end_at kept as
 * text.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class PersonalQuota extends BaseBean {

    /**
     * category : 用车始发地
     * begin_at : 1525449154
     * end_at : 1526049154
     * quota : 50.0
     */

    public String category;
    public String begin_at;
    public String end_at;
    public double quota;
    public double available_quota;
}
