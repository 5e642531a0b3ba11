/*
 * Forwards each click to the activity's onViewClicked, reporting it to the VdsAgent click tracker
 * first; the activity then picks its action from the clicked view.
 */
package com.elrevex.enterprisehouse100.reception.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderDetailClickListener implements View.OnClickListener {
    private final EstimateOrderDetailActivity activity;

    OrderDetailClickListener(EstimateOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onViewClicked(view);
    }
}
