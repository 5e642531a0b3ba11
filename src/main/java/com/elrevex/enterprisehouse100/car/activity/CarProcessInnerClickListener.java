package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Positive-button handler that forwards dialog and which to CarProcessActivity$3.onPositiveClick.
 */
final class CarProcessInnerClickListener implements DialogInterface.OnClickListener {
    private final CarProcessActivity$3 activity;

    CarProcessInnerClickListener(CarProcessActivity$3 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onPositiveClick(dialog, which);
    }
}
