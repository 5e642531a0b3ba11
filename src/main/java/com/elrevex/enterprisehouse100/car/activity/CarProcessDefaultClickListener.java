package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared instance serves every dialog. It forwards to the static
 * CarProcessActivity.onNegativeClick.
 */
final class CarProcessDefaultClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new CarProcessDefaultClickListener();

    private CarProcessDefaultClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CarProcessActivity.onNegativeClick(dialog, which);
    }
}
