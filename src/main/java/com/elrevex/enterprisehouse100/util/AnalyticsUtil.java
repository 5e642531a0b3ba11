/*
 * Keeps the analytics calls in one place; both methods have empty bodies, so calling them has no
 * effect.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;

/**
 * Analytics events and user: a plain stand-in for the analytics service, which records nothing.
 */
public class AnalyticsUtil {

    public static void onEvent(Context context, String event) {
    }

    public static void clearUser() {
    }
}
