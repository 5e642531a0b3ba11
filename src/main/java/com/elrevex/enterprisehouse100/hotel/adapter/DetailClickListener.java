/*
 * Sends a tap on a product row to HotelRoomTypeAdapter.onRoomDetailClick, after first reporting
 * the click to VdsAgent.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;

/**
 * Reports the click to VdsAgent, then hands it to the room product adapter (onRoomDetailClick).
 */
final class DetailClickListener implements View.OnClickListener {
    /**
     * Both fields are set once. bindProduct creates a new listener on every bind, so a recycled
     * row never keeps the product it showed before.
     */
    private final HotelRoomTypeAdapter adapter;
    private final HotelDetailBean.DataBean.RoomsBean.ProductsBean product;

    DetailClickListener(HotelRoomTypeAdapter adapter, HotelDetailBean.DataBean.RoomsBean.ProductsBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.onRoomDetailClick(product, view);
    }
}
