/*
 * One instance is attached to each of the cancel, book-again and pay buttons of
 * HotelOrderInfoActivity, whose handler branches on the view id.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports each click to VdsAgent, then forwards it to HotelOrderInfoActivity.onOrderActionClick.
 */
final class HotelOrderInfoActionClickListener implements View.OnClickListener {

    /**
     * Kept for the listener's lifetime so that clicks reach the activity that created it.
     */
    private final HotelOrderInfoActivity activity;

    HotelOrderInfoActionClickListener(HotelOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onOrderActionClick(v);
    }
}
