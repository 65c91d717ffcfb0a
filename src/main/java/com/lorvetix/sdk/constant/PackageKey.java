/*
 * Holds the package-referrer table name; as SettingsTest shows, PkgReferrerInfo reads and clears
 * this table.
 */
package com.lorvetix.sdk.constant;

/**
 * Keys of the package-referrer module; a module key is also its table name.
 */
public enum PackageKey {

    MODULE_PKG_REFERRER_INFO("pkg_referrer_info");

    private final String key;

    PackageKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
