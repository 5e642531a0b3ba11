/*
 * Uses the one-argument JsonCallback constructor, so loadingText stays null and deliverStart never
 * shows a dialog.
 */
package com.elrevex.enterprisehouse100.http.okgo.callback;

import android.content.Context;

/**
 * A JsonCallback without a loading dialog.
 */
public abstract class ContextCallback<T> extends JsonCallback<T> {
    public ContextCallback(Context context) {
        super(context);
    }
}
