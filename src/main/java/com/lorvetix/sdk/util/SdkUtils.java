/*
 * Reads the language and country of the configured locale, such as "en" and "US"; the country is
 * empty when the locale has none.
 */
package com.lorvetix.sdk.util;

import android.content.Context;

import java.util.Locale;

public class SdkUtils {

    public static String getLanguageCode(Context context) {
        return locale(context).getLanguage();
    }

    public static String getCountryCode(Context context) {
        return locale(context).getCountry();
    }

    @SuppressWarnings("deprecation")
    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
