/*
 * Reads display size, density and orientation from the context's resources and returns them as raw
 * numbers.
 */
package com.lorvetix.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * density is the scale factor relative to the 160 dpi baseline; for example, 320 dpi gives
     * 2.0.
     */
    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Each getter fetches the metrics again instead of caching them.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
