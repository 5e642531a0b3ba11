/*
 * A browsing-history group: a city and a stay's dates together with the hotels viewed.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

/**
 * 描述：浏览历史
 */
public class HotelHistory extends BaseBean {
    public String city;
    public String arrival_date;
    public String departure_date;

    /**
     * Starts false and, like isSelect, is set outside this class.
     */
    public boolean isShow = false;
    public boolean isSelect;
    public List<HotelHistoryInfo> view_histories;

}
