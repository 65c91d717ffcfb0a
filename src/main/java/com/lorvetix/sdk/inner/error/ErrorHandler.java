/*
 * Defines the sink for caught failures: implementations choose how each method logs, and report
 * just forwards to onException.
 */
package com.lorvetix.sdk.inner.error;

/**
 * Receives the exceptions and errors that the SDK catches.
 */
public interface ErrorHandler {

    void onException(Exception e);

    void onTaggedException(Exception e, String tag);

    void onError(Error e);

    /**
     * Reports an exception that was caught and recovered from; handled like onException.
     */
    default void report(Exception e) {
        onException(e);
    }
}
