/*
 * Click handler for one city grid cell: it keeps the cell position from bind time, passes the
 * click to VdsAgent.onClick, then lets the grid adapter select that city or request relocation.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class StationGridClickListener implements View.OnClickListener {
    private final StationGridAdapter adapter;
    private final int position;

    StationGridClickListener(StationGridAdapter adapter, int position) {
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
