package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Positive-button handler that forwards dialog and which to CarWaitActivity$2.onPositiveClick.
 */
final class CarWaitInnerClickListener implements DialogInterface.OnClickListener {
    private final CarWaitActivity$2 activity;

    CarWaitInnerClickListener(CarWaitActivity$2 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onPositiveClick(dialog, which);
    }
}
