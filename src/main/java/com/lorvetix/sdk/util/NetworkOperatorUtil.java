/*
 * Reads carrier details from the TelephonyManager and returns empty text when the service is
 * unavailable.
 */
package com.lorvetix.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkOperatorUtil {

    /**
     * MCC and MNC of the registered network, e.g. "310260", or "" when there is none.
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkOperator();
    }

    /**
     * The registered network's name, URL encoded.
     */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = telephony(context);
        // A missing manager passes null to encode, which yields ""; a name such as "T Mobile"
        // becomes "T+Mobile".
        return NetworkUtils.encode(tm == null ? null : tm.getNetworkOperatorName());
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
