package com.elrevex.enterprisehouse100.reception.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.bean.ServiceItem;

/**
 * Ties one ServiceItem to a dialog's buttons so the host gets the chosen item along with the
 * button index.
 */
final class ServiceItemDialogListener implements DialogInterface.OnClickListener {
    private final EstimateOrderDetailActivity$6 host;
    private final ServiceItem serviceItem;

    ServiceItemDialogListener(EstimateOrderDetailActivity$6 host, ServiceItem serviceItem) {
        this.host = host;
        this.serviceItem = serviceItem;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // Recorded before the host handles it, in the same order as the other listeners.
        VdsAgent.onClick(this, dialog, which);
        host.onServiceItemDialogClick(serviceItem, dialog, which);
    }
}
