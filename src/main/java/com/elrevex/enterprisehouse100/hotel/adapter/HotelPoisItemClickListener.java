package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Handles a click on a poi cell, passing the position captured at bind time.
 */
final class HotelPoisItemClickListener implements View.OnClickListener {
    HotelPoisItemClickListener(HotelPoisGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private final HotelPoisGridAdapter adapter;
    private final int position;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.adapter.onPoiClick(this.position, view);
    }
}
