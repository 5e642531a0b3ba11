/*
 * Click listener bound to one position. After reporting to VdsAgent, it calls
 * HotelSearchActivity.onDateClick with that position and the clicked view.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotelSearchDateClickListener implements View.OnClickListener {

    private final HotelSearchActivity activity;

    /**
     * Fixed at construction, so each position needs its own listener instance.
     */
    private final int position;

    HotelSearchDateClickListener(HotelSearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onDateClick(position, v);
    }
}
