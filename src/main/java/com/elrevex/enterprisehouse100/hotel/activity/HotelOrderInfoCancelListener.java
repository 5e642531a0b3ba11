package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports dialog button clicks to VdsAgent, then forwards them to the given
 * HotelOrderInfoActivity.ApplyRuleCallback instance through onCancelClick.
 */
final class HotelOrderInfoCancelListener implements DialogInterface.OnClickListener {

    private final HotelOrderInfoActivity.ApplyRuleCallback activity;

    HotelOrderInfoCancelListener(HotelOrderInfoActivity.ApplyRuleCallback activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onCancelClick(dialog, which);
    }
}
