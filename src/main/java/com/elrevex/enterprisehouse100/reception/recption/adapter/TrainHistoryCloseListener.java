/*
 * Click handler for the close icon on the station or airport history row: after VdsAgent.onClick
 * it asks the outer adapter to clear history, which forwards to the listener's onClearHistory.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TrainHistoryCloseListener implements View.OnClickListener {
    private final ReceptionStationExpandAdapter adapter;

    TrainHistoryCloseListener(ReceptionStationExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.clearTrainHistory(v);
    }
}
