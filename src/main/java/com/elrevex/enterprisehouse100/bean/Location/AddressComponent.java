/*
 * Holds the administrative parts of an address as four strings, from province down to street.
 */
package com.elrevex.enterprisehouse100.bean.Location;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 地址的行政区划部分
 */
public class AddressComponent extends BaseBean {
    public String province;
    public String city;
    public String district;
    public String street;
}
