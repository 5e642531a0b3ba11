/*
 * Carries one delivery address: contact name and phone, company, province, city and county names,
 * street address, a combined full address and a default flag.
 */
package com.elrevex.enterprisehouse100.jd.jd_address;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 收货地址（采购地址；快递地址编辑时也借用它，expressId 为快递地址的编号）
 */
public class Address extends BaseBean {
    public int id;
    public String expressId;
    public String name;
    public String cell;
    public String company;
    public String province_name;
    public String city_name;
    public String county_name;
    public String address;
    public String fully_address;
    public Boolean is_default;
}
