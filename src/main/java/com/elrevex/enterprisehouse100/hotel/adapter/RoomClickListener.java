/*
 * Forwards a tap on a room view to ExpandableItemAdapter.showRoomImages after passing the click to
 * the GrowingIO agent. It sends along the RoomsBean captured when the listener was made. Each room
 * gets its own instance, so every tap reports the room it belongs to.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;

final class RoomClickListener implements View.OnClickListener {
    private final ExpandableItemAdapter adapter;
    private final HotelDetailBean.DataBean.RoomsBean room;

    RoomClickListener(ExpandableItemAdapter adapter, HotelDetailBean.DataBean.RoomsBean room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.showRoomImages(room, view);
    }
}
