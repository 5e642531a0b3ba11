/*
 * Shows each room image URL in one grid cell, loading it into hotel_detail_image_item_img with
 * R.mipmap.bed as the placeholder.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.app.Activity;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;

import java.util.ArrayList;

/**
 * 房型图片网格
 */
public class HotelRoomGridAdapter extends BaseListAdapter<String> {

    /**
     * Each URL gets one cell, in list order.
     */
    public HotelRoomGridAdapter(Activity activity, ArrayList<String> urls) {
        super(activity, urls);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.hotel_detail_image_item;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        UiUtilsKt.loadImageWithPlaceholder(holder.getView(R.id.hotel_detail_image_item_img), items.get(position), R.mipmap.bed);
    }
}
