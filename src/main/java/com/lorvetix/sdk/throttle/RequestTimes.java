/*
 * Exposes a runtime debug switch tied to the LorvetixSdk log tag; ErrorHandlerTest shows that
 * stack traces print only while this tag is loggable.
 */
package com.lorvetix.sdk.throttle;

import android.util.Log;

/**
 * Switches read from the device.
 */
public class RequestTimes {

    private static final String TAG = "LorvetixSdk";

    /**
     * True when the SDK's log tag is loggable at DEBUG on this device, for example after
     * "adb shell setprop log.tag.LorvetixSdk DEBUG".
     */
    public static boolean isPsEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
