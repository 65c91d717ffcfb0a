/*
 * Maps each optimize-settings constant to the string used in the key-value store; getKey returns
 * that string unchanged.
 */
package com.lorvetix.sdk.constant;

/**
 * Keys of the optimize-info module; a module key is also its table name.
 */
public enum ConfigKey {

    OPTIMIZE_INFO("optimize_info"),
    OPTIMIZE_TASK_INTERVAL("task_interval");

    private final String key;

    ConfigKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
