/*
 * Forwards a tap to ExpandableItemAdapter.onExpandClick after first handing the click to the
 * GrowingIO agent. It passes along the view holder and the room product item captured at
 * construction. Each bound row gets its own instance, so the holder and item always belong to the
 * row that was tapped.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.hotel.bean.adapterbean.HotelRoomProductAdapter;

final class ExpandItemClickListener implements View.OnClickListener {

    private final ExpandableItemAdapter adapter;
    private final BaseViewHolder holder;
    private final HotelRoomProductAdapter item;

    ExpandItemClickListener(ExpandableItemAdapter adapter, BaseViewHolder holder, HotelRoomProductAdapter item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.onExpandClick(holder, item, view);
    }
}
