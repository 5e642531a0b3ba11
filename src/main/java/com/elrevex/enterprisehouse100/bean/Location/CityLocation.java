/*
 * Data bean for a located address. It holds coordinates in a LocationPoint, street details in an
 * AddressComponent, the formatted address, business text, a semantic position description and a
 * city code. toString prints every field, including nested objects through their own toString.
 */
package com.elrevex.enterprisehouse100.bean.Location;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CityLocation extends BaseBean{

    public LocationPoint location;//经纬度
    public AddressComponent addressComponent;//街道信息
    public String formatted_address;//地址
    public String business;
    public String sematic_description;//位置语义化

    public String cityCode;

    @Override
    public String toString() {
        return "CityLocation{" +
                "location=" + location +
                ", addressComponent=" + addressComponent +
                ", formatted_address='" + formatted_address + '\'' +
                ", business='" + business + '\'' +
                ", sematic_description='" + sematic_description + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
