/*
 * Click handler for one complaint grid item that remembers its position. It reports the click to
 * the GrowingIO agent, then toggles that position's selection in the dialog's adapter.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ComplainItemClickListener implements View.OnClickListener {
    private final CarComplainDialog.ComplainAdapter adapter;
    private final int position;

    ComplainItemClickListener(CarComplainDialog.ComplainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.toggleSelection(position);
    }
}
