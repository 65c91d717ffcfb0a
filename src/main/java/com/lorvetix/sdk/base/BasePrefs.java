/*
 * Base for per-module settings: a subclass names its module through getModule, init binds the
 * shared store and creates that module's table, and getString reads keys from that table. Every
 * read must come after init, because checkInit throws while the store is still unset.
 */
package com.lorvetix.sdk.base;

import android.content.Context;

import com.lorvetix.sdk.database.DbHelper;
import com.lorvetix.sdk.database.KeyValueStore;

/**
 * Settings of one module, kept in the module's own table of the key-value store.
 */
public abstract class BasePrefs {

    protected KeyValueStore store;
    protected String module;

    protected abstract String getModule();

    /**
     * Opens the store and creates the module's table, which DbHelper does not make by itself.
     */
    public void init(Context context) {
        store = DbHelper.getInstance(context);
        module = getModule();
        store.createTable(module);
    }

    protected void checkInit() {
        if (store == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is used before init");
        }
    }

    /**
     * The key's value in this module, or "" when it has none.
     */
    public String getString(String key) {
        checkInit();
        return store.get(module, key);
    }
}
