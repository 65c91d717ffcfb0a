/*
 * Provides URL encoding for request values and a coarse connection type read from
 * ConnectivityManager.
 */
package com.lorvetix.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkUtils {

    /**
     * These are the codes getNetworkType2 returns; 0, 1 and 2 are the only values it can yield.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    /**
     * UTF-8 URL encoding; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this branch only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The active connection: NETWORK_NONE when there is none, NETWORK_WIFI for Wi-Fi and
     * NETWORK_MOBILE for any other.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, the same as a missing
        // manager.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet, Bluetooth and cellular all map to NETWORK_MOBILE, because only Wi-Fi is
        // singled out.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
