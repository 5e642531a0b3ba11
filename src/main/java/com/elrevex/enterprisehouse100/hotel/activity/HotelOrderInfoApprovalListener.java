/*
 * Bridges an Android dialog button callback to the order-info approval handling, passing the
 * dialog and its button identifier through untouched.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports dialog button clicks to VdsAgent, then forwards them to the given
 * HotelOrderInfoActivity.ApplyRuleCallback instance through onApprovalClick.
 */
final class HotelOrderInfoApprovalListener implements DialogInterface.OnClickListener {

    private final HotelOrderInfoActivity.ApplyRuleCallback callback;

    HotelOrderInfoApprovalListener(HotelOrderInfoActivity.ApplyRuleCallback callback) {
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // Tracking comes first, so the click is recorded even if the callback dismisses the dialog
        // or throws.
        VdsAgent.onClick(this, dialog, which);
        callback.onApprovalClick(dialog, which);
    }
}
