/*
 * Click handler for the arrow on the located and nearby stations row: after VdsAgent.onClick it
 * makes the outer adapter flip its nearby-expanded flag and redraw, collapsing or restoring that
 * list.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NearbyExpandToggleListener implements View.OnClickListener {
    private final ReceptionStationExpandAdapter adapter;

    NearbyExpandToggleListener(ReceptionStationExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.toggleNearbyExpanded(v);
    }
}
