/*
 * Tells VdsAgent about a click on a room type's show-more view, then passes the same view on to
 * the HotelRoomTypeAdapter given at construction.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports the click to VdsAgent, then hands it to the room product adapter (onShowMoreClick).
 */
final class ShowMoreClickListener implements View.OnClickListener {
    private final HotelRoomTypeAdapter adapter;

    ShowMoreClickListener(HotelRoomTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick runs first, so the click is recorded even if onShowMoreClick throws.
        VdsAgent.onClick(this, view);
        adapter.onShowMoreClick(view);
    }
}
