package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared instance is used. It forwards to the static
 * CarSafeCallActivity$2.onNegativeClick.
 */
final class CarSafeCallDefaultClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new CarSafeCallDefaultClickListener();

    private CarSafeCallDefaultClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CarSafeCallActivity$2.onNegativeClick(dialog, which);
    }
}
