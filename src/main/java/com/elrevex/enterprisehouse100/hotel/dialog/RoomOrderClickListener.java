/*
 * Click listener for the room-type dialog's order button. It captures the context, room, product
 * and dialog when the dialog is built, and on each click reports to the GrowingIO agent before
 * passing all four to HotelDialogs.onRoomOrderClick. That method casts the context to
 * HotelDetailActivity, starts the order there and then closes the dialog.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;

final class RoomOrderClickListener implements View.OnClickListener {
    private final Context context;
    private final HotelDetailBean.DataBean.RoomsBean roomsBean;
    private final HotelDetailBean.DataBean.RoomsBean.ProductsBean productsBean;
    private final AlertDialog dialog;

    RoomOrderClickListener(
            Context context,
            HotelDetailBean.DataBean.RoomsBean roomsBean,
            HotelDetailBean.DataBean.RoomsBean.ProductsBean productsBean,
            AlertDialog dialog) {
        this.context = context;
        this.roomsBean = roomsBean;
        this.productsBean = productsBean;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        HotelDialogs.onRoomOrderClick(
                context, roomsBean, productsBean, dialog, view);
    }


}
