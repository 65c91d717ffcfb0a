/*
 * Holds the table name for queued events; TaskStoreTest drops this table directly.
 */
package com.lorvetix.sdk.constant;

/**
 * The event queue's table name.
 */
public enum TaskKey {

    TASK_MODULE("task_module");

    private final String key;

    TaskKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
