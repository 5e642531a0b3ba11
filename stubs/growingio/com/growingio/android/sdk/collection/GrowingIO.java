// Stand-in for the GrowingIO analytics entry point, written for this project. It keeps no user
// and sends nothing.
package com.growingio.android.sdk.collection;

public final class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void clearUserId() {
    }
}
