/*
 * Shows points of interest near a place and turns a tapped one into a PreAddress handed to
 * SelectAddressActivity. Each bind copies the item's title, address and coordinates into a fresh
 * PreAddress and styles row 0 as the current location. It then binds a click listener that holds
 * that address. The context the adapter holds must be a SelectAddressActivity, since
 * onAddressSelected casts to it.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.car.bean.tencentdata.Pois;
import com.elrevex.enterprisehouse100.reception.recption.activity.SelectAddressActivity;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;

import java.util.List;

public class NearbyAddressAdapter extends BaseQuickAdapter<Pois, BaseViewHolder> {


    public NearbyAddressAdapter(int layoutResId, @Nullable List<Pois> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Pois item) {
        baseViewHolder.setText(R.id.car_address_tv_title, item.title);
        baseViewHolder.setText(R.id.car_address_tv_content, item.address);
        baseViewHolder.setGone(R.id.car_address_iv_collect, false);

        // A new PreAddress is built on every bind, so each listener keeps its own snapshot of this
        // row's item; item.location must be non-null or the coordinate reads throw.
        final PreAddress address = new PreAddress();
        address.address = item.address;
        address.displayname = item.title;
        address.lat = item.location.lat;
        address.lng = item.location.lng;

        // 第一项为当前位置，高亮并加定位图标
        if (baseViewHolder.getLayoutPosition() == 0) {
            TextView tvName = baseViewHolder.getView(R.id.car_address_tv_title);
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_main_blue));
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_location_small);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tvName.setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            // Other rows, also one recycled from the first, take the plain look of the content text.
            TextView tvName = baseViewHolder.getView(R.id.car_address_tv_title);
            tvName.setTextColor(((TextView) baseViewHolder.getView(R.id.car_address_tv_content)).getTextColors());
            tvName.setCompoundDrawables(null, null, null, null);
        }


        // A new listener replaces any one left on a recycled row, so a tap reports this row's
        // address and not an earlier one.
        baseViewHolder.itemView.setOnClickListener(new NearbyAddressClickListener(this, address));
    }

    /**
     * Called by NearbyAddressClickListener; the cast means this only works while the adapter's
     * context is a SelectAddressActivity, otherwise a ClassCastException is thrown.
     */
    final void onAddressSelected(PreAddress address, View v) {
        ((SelectAddressActivity) mContext).selectAddress(address);
    }
}
