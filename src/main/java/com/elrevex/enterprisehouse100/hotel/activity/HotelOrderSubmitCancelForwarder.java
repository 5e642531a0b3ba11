/*
 * Routes the cancel button of the order page's submit dialog to HotelOrderActivity.onSubmitCancel,
 * a static handler, after VdsAgent logs the press.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared INSTANCE is enough. VdsAgent records the dialog click first, then which
 * is passed on unchanged.
 */
final class HotelOrderSubmitCancelForwarder implements DialogInterface.OnClickListener {
    /**
     * Single shared listener; the private constructor stops other instances from being made.
     */
    static final DialogInterface.OnClickListener INSTANCE = new HotelOrderSubmitCancelForwarder();

    private HotelOrderSubmitCancelForwarder() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        HotelOrderActivity.onSubmitCancel(dialog, which);
    }
}
