/*
 * Wraps one hotel DataBean with an item type number, so a multi-item list adapter can choose a
 * layout per row from getItemType.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelItemBean;

public class HotelMultiItem implements MultiItemEntity {
    private int itemType;
    private HotelItemBean.DataBean data;

    public HotelMultiItem(int itemType, HotelItemBean.DataBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    public HotelItemBean.DataBean getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
