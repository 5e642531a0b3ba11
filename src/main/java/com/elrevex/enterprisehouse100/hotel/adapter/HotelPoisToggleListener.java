/*
 * Click listener for the grid's arrow cell. It reports the click to VdsAgent, then asks the
 * adapter to flip between its collapsed and expanded states.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotelPoisToggleListener implements View.OnClickListener {
    HotelPoisToggleListener(HotelPoisGridAdapter adapter) {
        this.adapter = adapter;
    }

    private final HotelPoisGridAdapter adapter;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.adapter.toggleExpanded(view);
    }
}
