/*
 * Routes clicks on the booking screen's keyword views to the static
 * HotelBookActivity.onKeywordClick.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared INSTANCE serves every view. VdsAgent sees the click before the static
 * handler runs.
 */
final class HotelBookKeywordClickForwarder implements View.OnClickListener {
    static final android.view.View.OnClickListener INSTANCE = new HotelBookKeywordClickForwarder();

    private HotelBookKeywordClickForwarder() {}

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reporting comes first, so the click is recorded even if the handler below throws or
        // leaves the screen.
        VdsAgent.onClick(this, view);
        HotelBookActivity.onKeywordClick(view);
    }
}
