/*
 * Forwards item clicks on the index list to UnifiedActivity.scrollToFlag() with the same
 * arguments.
 */
package com.elrevex.enterprisehouse100.reception.recption.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Tap on an index letter: scrolls the picker's list to that letter's row.
 */
final class FlagClickListener implements AdapterView.OnItemClickListener {
    private final UnifiedActivity activity;

    FlagClickListener(UnifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is reported to the GrowingIO VdsAgent first, and then the list is scrolled.
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.scrollToFlag(parent, view, position, id);
    }
}
