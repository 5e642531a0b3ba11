/*
 * Click handler for one search result row: it keeps the row position from bind time, passes the
 * click to VdsAgent.onClick, then has the search adapter send that entry to the selection
 * listener.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class StationSearchClickListener implements View.OnClickListener {
    private final StationSearchAdapter adapter;
    private final int position;

    StationSearchClickListener(StationSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onStationClicked(position, v);
    }
}
