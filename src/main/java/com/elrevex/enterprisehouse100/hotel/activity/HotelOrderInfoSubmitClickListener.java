/*
 * Connects the order-info submit view to the activity's submit handler, with analytics recorded
 * before the handler runs.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports each click to VdsAgent, then forwards it to HotelOrderInfoActivity.onSubmitClick.
 */
final class HotelOrderInfoSubmitClickListener implements View.OnClickListener {

    /**
     * One listener per activity; the reference is fixed at construction.
     */
    private final HotelOrderInfoActivity activity;

    HotelOrderInfoSubmitClickListener(HotelOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onSubmitClick(v);
    }
}
