/*
 * Posts a runnable to the main looper. It runs later on the main thread, even when post is called
 * from that thread.
 */
package com.elrevex.enterprisehouse100.http.okgo.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class ThreadUtil {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
