/*
 * Forwards the leave choice of an order-page dialog to the owning HotelOrderActivity's
 * onLeaveClick, giving analytics the click before the activity acts.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Each instance is bound to one activity. VdsAgent records the dialog click first, then which is
 * passed on unchanged.
 */
final class HotelOrderLeaveForwarder implements DialogInterface.OnClickListener {
    /**
     * Strongly held, so the activity stays reachable while the dialog keeps this listener.
     */
    private final HotelOrderActivity activity;

    HotelOrderLeaveForwarder(HotelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.activity.onLeaveClick(dialog, which);
    }
}
