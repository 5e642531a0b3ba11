/*
 * An ImageView subclass with no added behaviour. Both constructors pass straight through to
 * ImageView.
 */
package com.elrevex.enterprisehouse100.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the image preview pager (the callers use the plain ImageView API).
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
