package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.bean.ServiceItem;

/**
 * Fixes one ServiceItem at construction. The callback therefore receives the item the dialog was
 * built for, passed with the dialog and "which" to HotelOrderInfoActivity$3.onServiceItemClick.
 */
final class ServiceItemDialogClickListener implements DialogInterface.OnClickListener {

    private final HotelOrderInfoActivity$3 activity;

    private final ServiceItem serviceItem;

    ServiceItemDialogClickListener(HotelOrderInfoActivity$3 activity, ServiceItem item) {
        this.activity = activity;
        this.serviceItem = item;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onServiceItemClick(serviceItem, dialog, which);
    }
}
