/*
 * Holds one picked address: its full text, the name shown for it, and its latitude and longitude.
 */
package com.elrevex.enterprisehouse100.reception.recption.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 选中的上下车地址
 */
public class PreAddress extends BaseBean {
    public String address;
    public String displayname;
    public double lat;
    public double lng;
}
