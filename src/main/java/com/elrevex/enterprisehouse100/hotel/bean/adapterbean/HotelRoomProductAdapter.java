package com.elrevex.enterprisehouse100.hotel.bean.adapterbean;

import com.chad.library.adapter.base.b.c_2;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;

public class HotelRoomProductAdapter extends com.chad.library.adapter.base.b.a<
        HotelDetailBean.DataBean.RoomsBean.ProductsBean> implements c_2 {

    private HotelDetailBean.DataBean.RoomsBean room;


    public HotelDetailBean.DataBean.RoomsBean getRoom() {
        return room;
    }

    @Override
    public int c() {
        return 0;
    }

    /**
     * Always 0, so every product row has the same item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

}
