/*
 * Names the user-info table and the keys of the ids stored in it; the request builders read these
 * values back into their output.
 */
package com.lorvetix.sdk.constant;

/**
 * Keys of the user-info module; a module key is also its table name.
 */
public enum UserInfoKey {

    USER_INFO("user_info"),
    USER_INFO_PUBLISHER_ID("publisher_id"),
    USER_INFO_APP_ID("app_id"),
    USER_INFO_ANDROID_ID("android_id"),
    USER_INFO_GAID("gaid"),
    USER_INFO_UUID("uuid");

    private final String key;

    UserInfoKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
