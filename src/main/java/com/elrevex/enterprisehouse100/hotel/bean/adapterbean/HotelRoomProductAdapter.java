/*
 * A top-level expandable row for one room, whose child items are that room's products. It reports
 * level 0 and item type 0 to the expandable multi-type list adapter.
 */
package com.elrevex.enterprisehouse100.hotel.bean.adapterbean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;

public class HotelRoomProductAdapter extends AbstractExpandableItem<
        HotelDetailBean.DataBean.RoomsBean.ProductsBean> implements MultiItemEntity {

    private HotelDetailBean.DataBean.RoomsBean room;


    public HotelDetailBean.DataBean.RoomsBean getRoom() {
        return room;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

}
