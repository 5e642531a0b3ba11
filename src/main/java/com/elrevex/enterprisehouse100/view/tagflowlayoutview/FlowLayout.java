/*
 * Gives the tag package its own FlowLayout type, which TagAdapter and TagFlowLayout use. The
 * wrapping comes unchanged from the superclass.
 */
package com.elrevex.enterprisehouse100.view.tagflowlayoutview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping layout the tag views sit in (the layout itself is view.FlowLayout's).
 */
public class FlowLayout extends com.elrevex.enterprisehouse100.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
