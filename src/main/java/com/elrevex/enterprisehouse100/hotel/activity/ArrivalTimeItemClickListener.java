/*
 * Grid item click listener for HotelArrivalTimeDialog. It reports the click to VdsAgent first,
 * then passes every argument to onTimeSlotClick, which stores the position, notifies the dialog's
 * listener and dismisses the dialog.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ArrivalTimeItemClickListener implements AdapterView.OnItemClickListener {

    private final HotelArrivalTimeDialog dialog;

    ArrivalTimeItemClickListener(HotelArrivalTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        dialog.onTimeSlotClick(parent, view, position, id);
    }
}
