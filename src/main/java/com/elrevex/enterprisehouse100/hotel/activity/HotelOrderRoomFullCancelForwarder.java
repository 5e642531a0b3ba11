/*
 * Sends the cancel button of the order page's room-full dialog to a static method on
 * HotelOrderActivity.SubmitCallback, so it needs no callback instance.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared INSTANCE is enough. It calls the static handler on HotelOrderActivity.SubmitCallback
 * after VdsAgent records the click.
 */
final class HotelOrderRoomFullCancelForwarder implements DialogInterface.OnClickListener {
    /**
     * One shared object serves every dialog; the private constructor blocks others.
     */
    static final DialogInterface.OnClickListener INSTANCE = new HotelOrderRoomFullCancelForwarder();

    private HotelOrderRoomFullCancelForwarder() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        HotelOrderActivity.SubmitCallback.onRoomFullCancel(dialog, which);
    }
}
