/*
 * Forwards list item clicks to the order activity's onMenuItemClick, after reporting them to the
 * analytics agent. It also passes along the item list captured when it was built, so the activity
 * can look up the clicked entry by position.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

final class HotelOrderItemClickForwarder implements AdapterView.OnItemClickListener {
    private final HotelOrderInfoActivity activity;
    /**
     * The list is held by reference, so later changes made through the same list are seen by
     * clicks that follow.
     */
    private final List items;

    HotelOrderItemClickForwarder(HotelOrderInfoActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        this.activity.onMenuItemClick(this.items, parent, view, position, id);
    }
}
