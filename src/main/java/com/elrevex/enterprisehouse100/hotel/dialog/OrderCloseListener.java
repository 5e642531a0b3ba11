/*
 * Click listener for the order popup's close icon: each click is reported to the GrowingIO agent,
 * then HotelDialogs.dismissOrderPopup closes the held PopupWindow, whose dismiss handler restores
 * the activity alpha.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderCloseListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    OrderCloseListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        HotelDialogs.dismissOrderPopup(popupWindow, view);
    }


}
