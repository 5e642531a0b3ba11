/*
 * Bridges grid item clicks to the dialog. Each click is first reported to the VdsAgent
 * instrumentation and then passed, with the serviceItems list captured at construction, to
 * handleItemClick, which maps the position to a name.
 */
package com.elrevex.enterprisehouse100.approval;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.elrevex.enterprisehouse100.bean.ServiceItem;

import java.util.ArrayList;

/**
 * Forwards grid clicks to the dialog together with the list it was built with.
 */
final class ApprovalTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final ApprovalTypeDialog dialog;
    private final ArrayList<ServiceItem> serviceItems;

    ApprovalTypeItemClickListener(ApprovalTypeDialog dialog, ArrayList<ServiceItem> serviceItems) {
        this.dialog = dialog;
        // The field takes the dialog's list object itself, so a later change to that list shows up
        // in the lookups.
        this.serviceItems = serviceItems;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        VdsAgent.onItemClick(this,parent, view, position, id);
        this.dialog.handleItemClick(this.serviceItems, parent, view, position, id);
    }
}
