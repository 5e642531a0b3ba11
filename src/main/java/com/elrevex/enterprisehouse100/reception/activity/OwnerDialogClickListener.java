package com.elrevex.enterprisehouse100.reception.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Passes dialog button clicks, with the button index, on to the owner.
 */
final class OwnerDialogClickListener implements DialogInterface.OnClickListener {
    private final EstimateOrderDetailActivity$7 owner;

    OwnerDialogClickListener(EstimateOrderDetailActivity$7 owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // GrowingIO records the click before the owner handles it.
        VdsAgent.onClick(this, dialog, which);
        owner.onDialogClick(dialog, which);
    }
}
