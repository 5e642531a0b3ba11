/*
 * Stateless dialog button listener that reports the click to VdsAgent and then calls the static
 * HotelOrderInfoActivity.onDismissClick with the same arguments.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotelOrderInfoDismissListener implements DialogInterface.OnClickListener {
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        HotelOrderInfoActivity.onDismissClick(dialog, which);
    }

    /**
     * The private constructor makes this shared instance the only one.
     */
    static final DialogInterface.OnClickListener instance = new HotelOrderInfoDismissListener();

    private HotelOrderInfoDismissListener() {}
}
