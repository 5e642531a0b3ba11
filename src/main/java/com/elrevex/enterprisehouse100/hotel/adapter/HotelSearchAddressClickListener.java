/*
 * Row click listener for the place suggestions. It reports the click to VdsAgent, then calls back
 * into the adapter.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 描述：查询框地点
 */
final class HotelSearchAddressClickListener implements View.OnClickListener {
    /**
     * The position is fixed at bind time and used as the index when the row is clicked.
     */
    HotelSearchAddressClickListener(HotelSearchAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private final HotelSearchAddressAdapter adapter;
    private final int position;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.adapter.onItemClick(this.position, view);
    }
}
