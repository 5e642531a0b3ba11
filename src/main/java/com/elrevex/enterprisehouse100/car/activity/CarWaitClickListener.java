package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Positive-button handler. It passes the flag chosen at creation to
 * CarWaitActivity.onPositiveClick.
 */
final class CarWaitClickListener implements DialogInterface.OnClickListener {
    private final CarWaitActivity activity;
    private final boolean flag;

    CarWaitClickListener(CarWaitActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onPositiveClick(flag, dialog, which);
    }
}
