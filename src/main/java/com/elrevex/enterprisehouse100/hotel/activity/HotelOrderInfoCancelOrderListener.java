/*
 * Routes a cancel-order dialog button press on the order-info screen to the activity, passing the
 * button identifier so the activity can tell which button was pressed.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports dialog button clicks to VdsAgent, then forwards the dialog and "which" to
 * HotelOrderInfoActivity.onCancelOrderClick.
 */
final class HotelOrderInfoCancelOrderListener implements DialogInterface.OnClickListener {

    private final HotelOrderInfoActivity activity;

    HotelOrderInfoCancelOrderListener(HotelOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // Recording happens first, so the click is counted even when the activity's handler ends
        // the dialog or throws.
        VdsAgent.onClick(this, dialog, which);
        activity.onCancelOrderClick(dialog, which);
    }

}
