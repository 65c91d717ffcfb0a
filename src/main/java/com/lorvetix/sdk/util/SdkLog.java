/*
 * Wraps android.util.Log at the error and verbose levels, plus one helper for exceptions.
 */
package com.lorvetix.sdk.util;

import android.util.Log;

/**
 * The SDK's log, on Android's Log; a null message is logged as "null".
 */
public class SdkLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Passing e to Log.e also writes its stack trace after the message.
     */
    public static void logException(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
