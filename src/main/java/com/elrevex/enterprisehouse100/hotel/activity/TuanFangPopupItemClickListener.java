/*
 * Item click listener for the service popup of TuanFangOrderInfoActivity. It reports the click to
 * VdsAgent, then passes the popup with the adapter view, row, position and id to
 * onServiceMenuItemClick.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TuanFangPopupItemClickListener implements AdapterView.OnItemClickListener {

    private final TuanFangOrderInfoActivity activity;

    /**
     * Carried so the activity can dismiss this same popup after handling the item.
     */
    private final PopupWindow popupWindow;

    TuanFangPopupItemClickListener(TuanFangOrderInfoActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.onServiceMenuItemClick(popupWindow, parent, view, position, id);
    }
}
