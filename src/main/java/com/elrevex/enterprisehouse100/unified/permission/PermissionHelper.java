/*
 * Checks the fine-location permission and reports the newest last-known position held by any
 * enabled provider. requestLocation either locates at once or asks the system for the permission.
 * startLocation runs synchronously on the calling thread and brackets its work with onLoadingStart
 * and onLoadingEnd. It then reports through onLocationResult unless stopLocation cleared the
 * running flag in the meantime.
 */
package com.elrevex.enterprisehouse100.unified.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.elrevex.enterprisehouse100.bean.Location.Location;

/**
 * Asks for the location permission and reports the phone's last known position (no city name: the
 * caller looks the city up on the server). resCode 0 is a fix, -1 none.
 */
public class PermissionHelper {

    /**
     * Every callback is invoked on the thread that called requestLocation or startLocation.
     */
    public interface PermissionCallback {
        void onLocationResult(Location location, int resCode);

        void onLoadingStart();

        void onLoadingEnd();

        void onPermissionGranted();

        void onPermissionDenied();
    }

    /** 4: location */
    public static final int TYPE_LOCATION = 4;

    private final Activity activity;
    private final PermissionCallback callback;
    private int type = TYPE_LOCATION;
    /**
     * Read only after onLoadingEnd, so a stopLocation call made from onLoadingStart or
     * onLoadingEnd suppresses the result.
     */
    private boolean running;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Locates when the permission is held; otherwise asks for it with the request code. */
    public void requestLocation(int requestCode, boolean showDenied) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            startLocation();
        } else {
            // The system delivers the user's answer to the activity's onRequestPermissionsResult,
            // not to this class; the callback receives no result for this branch.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            // Fires right after the request is shown, before the user has answered.
            if (showDenied) callback.onPermissionDenied();
        }
    }

    public void startLocation() {
        running = true;
        callback.onLoadingStart();
        android.location.Location fix = null;
        try {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Asks only enabled providers and keeps the newest fix by time; for example, a GPS fix
            // at time 1000 loses to a network fix at time 2000.
            for (String provider : manager.getProviders(true)) {
                android.location.Location l = manager.getLastKnownLocation(provider);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) fix = l;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        callback.onLoadingEnd();
        if (!running) return;
        if (fix == null) {
            callback.onLocationResult(null, -1);
        } else {
            Location location = new Location();
            location.Latitude = fix.getLatitude();
            location.Longitude = fix.getLongitude();
            callback.onLocationResult(location, 0);
        }
    }

    public void startLocation(int requestCode) {
        startLocation();
    }

    public void stopLocation() {
        running = false;
    }
}
