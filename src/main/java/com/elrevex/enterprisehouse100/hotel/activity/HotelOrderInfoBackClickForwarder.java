/*
 * Adapts a click on the order-info screen's back control into the activity's own back handler,
 * with the analytics call kept ahead of it.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Each instance is bound to one activity. VdsAgent sees the click before that activity's handler
 * runs.
 */
final class HotelOrderInfoBackClickForwarder implements View.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable for as long as the view keeps this listener.
     */
    private final HotelOrderInfoActivity activity;

    HotelOrderInfoBackClickForwarder(HotelOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.onBackClick(view);
    }
}
