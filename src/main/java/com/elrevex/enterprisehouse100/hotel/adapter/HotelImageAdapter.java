/*
 * Shows one image per HotelImageBean.DataBean, using an item layout chosen by the caller, and
 * loads the item's first url into a single image view.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.bean.HotelImageBean;
import com.elrevex.enterprisehouse100.util.UiUtilsKt;

import java.util.List;

public class HotelImageAdapter  extends BaseQuickAdapter<HotelImageBean.DataBean, BaseViewHolder> {
    public HotelImageAdapter(@LayoutRes int layoutResId,@Nullable List<HotelImageBean.DataBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelImageBean.DataBean item) {
        // Only get(0) is read, so every item needs a non-empty url list; the bed drawable serves
        // as the placeholder.
        UiUtilsKt.loadImageWithPlaceholder(helper.getView(R.id.hotel_detail_image_item_img),
                item.getUrls().get(0), R.mipmap.bed);
    }
}
