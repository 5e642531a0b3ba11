/*
 * Fixes the app's folder on external storage and creates its image folder when the class is first
 * loaded, before any method runs.
 */
package com.elrevex.enterprisehouse100.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage.
 */
public class FileUtils {

    public static final String ROOTPATH = Environment.getExternalStorageDirectory().getPath() + "/EnterpriseHouse/";
    /** Where taken photos are written. */
    public static final File imageDir = new File(ROOTPATH, "image");

    static {
        imageDir.mkdirs();
    }

    public static boolean isSdCardAvailable() {
        // Returns false for a read-only mount, which reports MEDIA_MOUNTED_READ_ONLY.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
