/*
 * Click listener holding one AlertDialog: each click is reported to the GrowingIO agent first,
 * then the dialog is closed through HotelDialogs.dismissDialog.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DialogCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;

    DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        HotelDialogs.dismissDialog(dialog, view);
    }


}
