/*
 * Reads the app's version from the package manager and the device's version from Build, and starts
 * phone calls. The version getters share packageInfo and fall back to "" or 0 when it returns
 * null.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * The app's and the device's version facts, and dialing.
 */
public class AppInfoUtil {

    /**
     * Queries this app's own package with no flags; null only if the package manager cannot find
     * it.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName from the package manager, "" if unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode from the package manager, 0 if unknown. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Android release, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Device model. */
    public static String getSystemType() {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Calls the number (the callers hold the CALL_PHONE permission). */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once without showing the dialer, and throws a SecurityException if
        // the permission is missing. NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
