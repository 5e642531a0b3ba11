package com.elrevex.enterprisehouse100.util;

import android.content.Context;

/**
 * Analytics events: a plain stand-in that records nothing.
 */
public class AnalyticsUtil {

    public static void onEvent(Context context, String event) {
    }

    public static void clearUser() {
    }
}
