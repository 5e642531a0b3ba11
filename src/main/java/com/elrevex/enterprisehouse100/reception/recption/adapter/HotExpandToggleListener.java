/*
 * Click handler for the hot-cities arrow icon: after VdsAgent.onClick sees the click, it makes the
 * outer station adapter flip its shared hot-list expanded flag and redraw every row.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotExpandToggleListener implements View.OnClickListener {
    private final ReceptionStationExpandAdapter adapter;

    HotExpandToggleListener(ReceptionStationExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.toggleHotCitiesExpanded(v);
    }
}
