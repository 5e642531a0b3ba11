/*
 * Click handler for one nearby-address row: it keeps the PreAddress built when the row was bound,
 * reports the click to VdsAgent.onClick, then hands that address to the adapter, which passes it
 * to SelectAddressActivity.selectAddress.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;

final class NearbyAddressClickListener implements View.OnClickListener {
    private final NearbyAddressAdapter adapter;
    private final PreAddress address;

    NearbyAddressClickListener(NearbyAddressAdapter adapter, PreAddress address) {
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
