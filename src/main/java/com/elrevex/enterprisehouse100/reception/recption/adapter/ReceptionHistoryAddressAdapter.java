/*
 * Lists earlier chosen addresses, showing the display name above the street address with the
 * collect icon hidden. A tapped entry's PreAddress is sent to SelectAddressActivity.selectAddress
 * through a click listener bound per row.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.reception.recption.activity.SelectAddressActivity;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;

import java.util.List;

public class ReceptionHistoryAddressAdapter extends BaseQuickAdapter<PreAddress, BaseViewHolder> {


    public ReceptionHistoryAddressAdapter(int layoutResId, @Nullable List<PreAddress> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PreAddress item) {
        baseViewHolder.setText(R.id.car_address_tv_title, item.displayname);
        baseViewHolder.setText(R.id.car_address_tv_content, item.address);
        baseViewHolder.setGone(R.id.car_address_iv_collect, false);

        // The row's own item object is passed to the listener, so the activity receives the same
        // instance the list holds; binding again replaces the listener left on a recycled row.
        baseViewHolder.itemView.setOnClickListener(new ReceptionHistoryAddressClickListener(this, item));
    }

    /**
     * Casts the held context, so like the nearby adapter it only works inside a
     * SelectAddressActivity.
     */
    final void onAddressSelected(PreAddress address, View v) {
        ((SelectAddressActivity) mContext).selectAddress(address);
    }
}
