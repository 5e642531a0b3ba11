/*
 * Click handler for one row inside a lettered group: it keeps the row position from bind time,
 * reports the click to VdsAgent.onClick, then has the section adapter select that entry.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class StationSectionClickListener implements View.OnClickListener {
    private final StationSectionAdapter adapter;
    private final int position;

    StationSectionClickListener(StationSectionAdapter adapter, int position) {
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
