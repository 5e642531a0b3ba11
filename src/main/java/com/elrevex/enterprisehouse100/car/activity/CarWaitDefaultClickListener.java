package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared instance is used. It forwards to the static
 * CarWaitActivity.onNegativeClick.
 */
final class CarWaitDefaultClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new CarWaitDefaultClickListener();

    private CarWaitDefaultClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CarWaitActivity.onNegativeClick(dialog, which);
    }
}
