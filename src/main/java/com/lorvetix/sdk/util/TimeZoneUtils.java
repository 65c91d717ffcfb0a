/*
 * Returns the JVM's default time zone ID, such as "Europe/Berlin".
 */
package com.lorvetix.sdk.util;

import java.util.TimeZone;

public class TimeZoneUtils {

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
