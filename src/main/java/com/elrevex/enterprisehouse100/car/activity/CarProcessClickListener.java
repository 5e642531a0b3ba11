package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Positive-button handler for a dialog. It passes the flag chosen at creation to
 * CarProcessActivity.onPositiveClick.
 */
final class CarProcessClickListener implements DialogInterface.OnClickListener {
    private final CarProcessActivity activity;
    private final boolean flag;

    CarProcessClickListener(CarProcessActivity activity, boolean flag) {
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
