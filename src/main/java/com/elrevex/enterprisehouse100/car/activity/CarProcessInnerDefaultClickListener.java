package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared instance is used. It forwards to the static
 * CarProcessActivity$3.onNegativeClick.
 */
final class CarProcessInnerDefaultClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new CarProcessInnerDefaultClickListener();

    private CarProcessInnerDefaultClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CarProcessActivity$3.onNegativeClick(dialog, which);
    }
}
