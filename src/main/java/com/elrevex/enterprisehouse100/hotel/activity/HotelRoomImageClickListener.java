/*
 * Click listener that reports to VdsAgent and then calls onBackClicked, passing the clicked view,
 * on the HotelRoomImageActivity it was built with.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HotelRoomImageClickListener implements View.OnClickListener {
    private final HotelRoomImageActivity activity;

    HotelRoomImageClickListener(HotelRoomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackClicked(v);
    }
}
