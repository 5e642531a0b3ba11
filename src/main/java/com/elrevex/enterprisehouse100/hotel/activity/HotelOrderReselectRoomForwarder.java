/*
 * Forwards a dialog button press to the submit callback's onReselectRoomClick rather than to the
 * activity, so the handler works with whatever state that callback object holds.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Each instance is bound to one HotelOrderActivity.SubmitCallback object. VdsAgent records the dialog click
 * first, then which is passed on unchanged.
 */
final class HotelOrderReselectRoomForwarder implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; every click goes to this callback.
     */
    private final HotelOrderActivity.SubmitCallback callback;

    HotelOrderReselectRoomForwarder(HotelOrderActivity.SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.callback.onReselectRoomClick(dialog, which);
    }
}
