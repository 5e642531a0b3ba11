/*
 * Click handler for a history address row: it keeps the row's PreAddress fixed at bind time,
 * reports the click to VdsAgent.onClick, then asks the history adapter to pass that address to
 * SelectAddressActivity.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;

final class ReceptionHistoryAddressClickListener implements View.OnClickListener {
    private final ReceptionHistoryAddressAdapter adapter;
    private final PreAddress address;

    ReceptionHistoryAddressClickListener(ReceptionHistoryAddressAdapter adapter, PreAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onAddressSelected(address, v);
    }
}
