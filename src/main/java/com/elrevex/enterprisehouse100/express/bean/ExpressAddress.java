/*
 * Plain data holder for one express address: the location is split into province, city, county and
 * street, with contact fields and a nullable default flag.
 */
package com.elrevex.enterprisehouse100.express.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 快递地址（寄件人 / 收件人）
 */
public class ExpressAddress extends BaseBean {
    public String no;
    public String province;
    public String city;
    public String county;
    public String address;
    public String company_name;
    public String contacts;
    public String contact_mobile;
    public String fully_address;
    public Boolean is_default;
}
