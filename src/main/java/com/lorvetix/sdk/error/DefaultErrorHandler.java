/*
 * Process-wide error handler that logs exceptions through SdkLog under a tag and ignores Errors.
 * It prints stack traces only when RequestTimes.isPsEnabled() is true.
 */
package com.lorvetix.sdk.error;

import android.text.TextUtils;

import com.lorvetix.sdk.inner.error.ErrorHandler;
import com.lorvetix.sdk.throttle.RequestTimes;
import com.lorvetix.sdk.util.SdkLog;

class DefaultErrorHandler implements ErrorHandler {

    private static final String DEFAULT_TAG = "tag_default";
    private static DefaultErrorHandler instance;

    private DefaultErrorHandler() {
    }

    static synchronized DefaultErrorHandler getInstance() {
        if(instance == null) {
            instance = new DefaultErrorHandler();
        }
        return instance;
    }

    @Override
    public void onException(Exception e) {
        // The empty tag makes the log entry use tag_default.
        onTaggedException(e, "");
    }

    @Override
    public void onTaggedException(Exception e, String tag) {
        if(RequestTimes.isPsEnabled()) {
            e.printStackTrace();
        }
        // A null or empty tag falls back to tag_default.
        SdkLog.logException(e, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);
    }

    /**
     * Errors passed here are dropped without logging.
     */
    @Override
    public void onError(Error e) {
        // do nothing
    }
}
