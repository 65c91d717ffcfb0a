/*
 * A lazily created singleton settings reader for the optimize module. It adds integer and long
 * readers that parse stored strings and fall back to a caller's default. getTaskInterval builds on
 * getLong.
 */
package com.lorvetix.sdk.inner.model.info;

import android.text.TextUtils;

import com.lorvetix.sdk.base.BasePrefs;
import com.lorvetix.sdk.constant.ConfigKey;
import com.lorvetix.sdk.error.ErrorHandlerProvider;

public class OptimizeInfo extends BasePrefs {

    private OptimizeInfo() {

    }

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, so the
     * instance is created once, lazily, without explicit locking.
     */
    private static class OptimizeInfoHolder {
        private static final OptimizeInfo INSTANCE = new OptimizeInfo();
    }

    public static OptimizeInfo getInstance() {
        return OptimizeInfoHolder.INSTANCE;
    }

    @Override
    protected String getModule() {
        return ConfigKey.OPTIMIZE_INFO.getKey();
    }

    /**
     * Reads through the inherited getString. An empty or unparseable value returns def, so "abc"
     * gives def after the exception is reported and printed.
     */
    public int getInt(String key, int def) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                ErrorHandlerProvider.getErrorHandler().report(e);
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * Unlike getInt, this calls checkInit and reads store with the module key directly. An empty
     * value or a parse failure yields def, and "12" yields 12.
     */
    public long getLong(String key, long def) {
        checkInit();
        // 获取并解析key的value
        try {
            String value = store.get(module, key);
            return !TextUtils.isEmpty(value) ? Long.parseLong(value) : def;
        } catch (NumberFormatException e) {
            ErrorHandlerProvider.getErrorHandler().report(e);
        }
        return def;
    }

    public long getTaskInterval() {
        // The default is computed in int arithmetic as 28,800,000, which fits without overflow,
        // and is then widened to long. Read as milliseconds, it is eight hours.
        return getLong(ConfigKey.OPTIMIZE_TASK_INTERVAL.getKey(), 8 * 3600 * 1000);
    }

}
