/*
 * Shows short toasts; showSuccess looks the same as show, so success messages get no extra
 * styling.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A toast telling that an action succeeded. */
    public static void showSuccess(Context context, String message) {
        show(context, message);
    }
}
