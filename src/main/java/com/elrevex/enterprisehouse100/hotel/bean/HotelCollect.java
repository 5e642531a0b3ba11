/*
 * One saved-hotel record: its own id, the organization and user it belongs to, and the hotel's
 * details.
 */
package com.elrevex.enterprisehouse100.hotel.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

/**
 * 描述：收藏的实体bean
 */
public class HotelCollect extends BaseBean {

    public int id;
    public int organization_id;
    public int user_id;
    public HotelCollectInfo hotel;

}
