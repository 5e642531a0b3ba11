package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared instance is used. It forwards to the static
 * CarWaitActivity$2.onNegativeClick.
 */
final class CarWaitInnerDefaultClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new CarWaitInnerDefaultClickListener();

    private CarWaitInnerDefaultClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CarWaitActivity$2.onNegativeClick(dialog, which);
    }
}
