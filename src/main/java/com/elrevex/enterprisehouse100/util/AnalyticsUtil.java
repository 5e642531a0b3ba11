package com.elrevex.enterprisehouse100.util;

import android.content.Context;

/**
 * Analytics events and user: nothing is recorded.
 */
public class AnalyticsUtil {

    public static void onEvent(Context context, String event) {
    }

    public static void clearUser() {
    }
}
