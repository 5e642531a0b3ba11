/*
 * Logs a throwable's stack trace at warning level under the OkGo tag.
 */
package com.elrevex.enterprisehouse100.http.okgo.util;

import android.util.Log;

public class LogUtil {
    public static void printStackTrace(Throwable t) {
        Log.w("OkGo", t);
    }
}
