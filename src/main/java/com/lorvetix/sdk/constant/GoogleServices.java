/*
 * Wraps a Google package name as an enum constant; getKey returns the plain package string.
 */
package com.lorvetix.sdk.constant;

/**
 * Google packages the SDK looks for.
 */
public enum GoogleServices {

    NBT_ADS_SDK_GP_PKG("com.android.vending");

    private final String key;

    GoogleServices(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
