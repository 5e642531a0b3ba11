/*
 * Sends a tap on one brand cell back to ProductBrandAdapter. It carries the row position fixed
 * when the listener was built, so the adapter toggles the selection of that row.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BrandClickListener implements View.OnClickListener {

    private final ProductBrandAdapter adapter;
    private final int position;

    BrandClickListener(ProductBrandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.onItemClick(position, view);
    }
}
