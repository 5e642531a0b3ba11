/*
 * Routes clicks on the booking screen's search views to the static
 * HotelBookActivity.onSearchClick.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared INSTANCE serves every view. VdsAgent sees the click before the static
 * handler runs.
 */
final class HotelBookSearchClickForwarder implements View.OnClickListener {
    static final android.view.View.OnClickListener INSTANCE = new HotelBookSearchClickForwarder();

    private HotelBookSearchClickForwarder() {}

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reporting comes first, so the click is recorded even if the handler below throws or
        // starts another screen.
        VdsAgent.onClick(this, view);
        HotelBookActivity.onSearchClick(view);
    }
}
