/*
 * Supplies device traits for requests: the URL-encoded model and a root check.
 */
package com.lorvetix.sdk.util;

import android.os.Build;

import java.io.File;

public class DeviceIds {

    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/",
            "/system/sbin/", "/vendor/bin/", "/su/bin/"};

    /**
     * The device model, URL encoded.
     */
    public static String getModel() {
        return NetworkUtils.encode(Build.MODEL);
    }

    /**
     * Rooted: an su binary lies in one of the usual directories.
     */
    public static boolean isJailbroken() {
        // Checks each directory in order and stops at the first su it finds, for example
        // /system/xbin/su. No directory is searched recursively.
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
