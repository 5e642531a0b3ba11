/*
 * Click handler for the arrow on the hot stations or airports row: it reports the click to
 * VdsAgent.onClick, then has the outer adapter flip the same hot-list flag the city grid uses and
 * refresh.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotTrainsExpandToggleListener implements View.OnClickListener {
    private final ReceptionStationExpandAdapter adapter;

    HotTrainsExpandToggleListener(ReceptionStationExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.toggleHotTrainsExpanded(v);
    }
}
