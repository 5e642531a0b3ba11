package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Positive-button handler that forwards dialog and which to CarSafeCallActivity$2.onPositiveClick.
 */
final class CarSafeCallClickListener implements DialogInterface.OnClickListener {
    private final CarSafeCallActivity$2 activity;

    CarSafeCallClickListener(CarSafeCallActivity$2 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onPositiveClick(dialog, which);
    }
}
