package com.elrevex.enterprisehouse100.reception.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class StaticDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog. The private constructor keeps it
     * the only one.
     */
    static final DialogInterface.OnClickListener instance = new StaticDialogClickListener();

    private StaticDialogClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Calls a static method, so this listener keeps no reference to any host.
        EstimateOrderDetailActivity$7.onStaticDialogClick(dialog, which);
    }
}
