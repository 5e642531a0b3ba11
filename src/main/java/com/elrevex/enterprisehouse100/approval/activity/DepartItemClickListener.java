/*
 * Passes each tapped department row, with its position and id unchanged, to
 * ApprovalDepartActivity.onDepartItemClick after first reporting the tap to VdsAgent.
 */
package com.elrevex.enterprisehouse100.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards department row taps to the screen that lists them.
 */
final class DepartItemClickListener implements AdapterView.OnItemClickListener {
    private final ApprovalDepartActivity activity;

    DepartItemClickListener(ApprovalDepartActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reporting comes before forwarding, so the tap is recorded even when the activity's
        // handler throws.
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.onDepartItemClick(parent, view, position, id);
    }
}
