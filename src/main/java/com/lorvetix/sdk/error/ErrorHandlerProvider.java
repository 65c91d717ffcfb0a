package com.lorvetix.sdk.error;

import com.lorvetix.sdk.inner.error.ErrorHandler;

/**
 * Provide the error handler instance.
 */
public class ErrorHandlerProvider {

    /**
     * Every caller gets the same DefaultErrorHandler instance.
     */
    public static ErrorHandler getErrorHandler() {
        return DefaultErrorHandler.getInstance();
    }
}
