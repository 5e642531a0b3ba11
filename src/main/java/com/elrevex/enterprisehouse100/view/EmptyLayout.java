/*
 * Wraps the empty-state views that an activity's layout includes, and switches their text, button
 * and visibility. The constructor looks the views up once. Every other method works on those same
 * references. The setState overloads are the core: the two-argument one hides the button, and the
 * three-argument one shows it. showEmpty and showState are thin routes into them. Only setup and
 * the listener form of showEmpty attach a click listener; other calls keep whichever listener was
 * set last.
 */
package com.elrevex.enterprisehouse100.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

/**
 * The empty state of a list screen (layout_empty.xml included in its layout): a text and an
 * optional button. {@link #tvSure} and {@link #layout_empty_tv_sure} are the same button.
 */
public class EmptyLayout {

    public View empty;
    public TextView emptyText;
    public TextView tvSure;
    public TextView layout_empty_tv_sure;

    /**
     * Must run after the activity's content view holding these ids is set; otherwise the lookups
     * return null and later calls throw.
     */
    public EmptyLayout(Activity activity) {
        empty = activity.findViewById(R.id.layout_empty);
        emptyText = activity.findViewById(R.id.layout_empty_tv_text);
        tvSure = activity.findViewById(R.id.layout_empty_tv_sure);
        // Both fields point at one view, so setting text or visibility through either name changes
        // the same button.
        layout_empty_tv_sure = tvSure;
    }

    /** Text, button text and the button's listener; the layout stays hidden until a state is shown. */
    public void setup(String text, String button, View.OnClickListener listener) {
        emptyText.setText(text);
        tvSure.setText(button);
        tvSure.setOnClickListener(listener);
    }

    /** Shows the text and button with the listener. */
    public void showEmpty(String text, String button, View.OnClickListener listener) {
        // setup has already set both texts, so setState writes them again and only adds the
        // visibility changes.
        setup(text, button, listener);
        setState(View.VISIBLE, text, button);
    }

    /**
     * Sets no listener: the button keeps the one from an earlier setup or showEmpty call.
     */
    public void showEmpty(int visibility, String text, String button) {
        setState(visibility, text, button);
    }

    /**
     * Touches only the container, so the text and button keep whatever state they last had.
     */
    public void setState(int visibility) {
        empty.setVisibility(visibility);
    }

    /** Text without a button. */
    public void setState(int visibility, String text) {
        emptyText.setText(text);
        // GONE rather than INVISIBLE, so the hidden button takes no room below the text.
        tvSure.setVisibility(View.GONE);
        empty.setVisibility(visibility);
    }

    public void setState(int visibility, String text, String button) {
        emptyText.setText(text);
        tvSure.setText(button);
        // Made visible again here, because an earlier two-argument call may have left it GONE.
        tvSure.setVisibility(View.VISIBLE);
        empty.setVisibility(visibility);
    }

    public void showState(int visibility, String text) {
        setState(visibility, text);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setVisibility(int visibility) {
        empty.setVisibility(visibility);
    }

    public void setLayoutVisibility(int visibility) {
        empty.setVisibility(visibility);
    }
}
