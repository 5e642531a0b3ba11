/*
 * A place suggested by the search box: display name, address, city, an area code and coordinates
 * as doubles.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 描述：首页搜索框中地点的数据
 */
public class HotelSearchAddressPlace extends BaseBean {
    public String displayname;
    public String address;
    public String city;
    public int area;
    public double lng;
    public double lat;

    @Override
    public String toString() {
        // Prints every field under the label PlaceDataBean, such as PlaceDataBean{displayname='x',
        // ..., lng=1.0, lat=2.0}.
        return "PlaceDataBean{" +
                "displayname='" + displayname + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", area=" + area +
                ", lng=" + lng +
                ", lat=" + lat +
                '}';
    }
}
