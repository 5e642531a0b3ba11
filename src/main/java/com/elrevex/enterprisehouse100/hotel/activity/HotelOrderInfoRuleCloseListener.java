/*
 * Handles the close button of the order-info rule dialog through a static handler, so no activity
 * or callback reference is needed.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds no state, so the single shared instance is used. Clicks are reported to VdsAgent and then
 * go to the static HotelOrderInfoActivity.ApplyRuleCallback.onCloseClick.
 */
final class HotelOrderInfoRuleCloseListener implements DialogInterface.OnClickListener {

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        HotelOrderInfoActivity.ApplyRuleCallback.onCloseClick(dialog, which);
    }

    /**
     * Shared by every dialog that uses it; the private constructor keeps this the only instance.
     */
    static final DialogInterface.OnClickListener instance = new HotelOrderInfoRuleCloseListener();

    private HotelOrderInfoRuleCloseListener() {}
}
