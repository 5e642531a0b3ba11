/*
 * Click listener set on each preview image: every click is reported to the GrowingIO agent and
 * then closes the owning ImagePreviewDialog, so tapping a photo leaves the preview.
 */
package com.elrevex.enterprisehouse100.hotel.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ImageClickListener implements View.OnClickListener {
    private final ImagePreviewDialog previewDialog;

    ImageClickListener(ImagePreviewDialog previewDialog) {
        this.previewDialog = previewDialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        previewDialog.dismiss(view);
    }


}
