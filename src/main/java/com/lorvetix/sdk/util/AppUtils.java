/*
 * Reads the host app's name and version, and checks whether another package is installed, all
 * through the PackageManager.
 */
package com.lorvetix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * loadLabel returns a CharSequence, and String.valueOf turns it into a String.
     */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo()
                .loadLabel(context.getPackageManager()));
    }

    /**
     * The host app's versionCode, or 0 when the package manager does not know it.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * getPackageInfo serves only as an existence probe: the info it returns is discarded, and any
     * package the manager cannot find gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
