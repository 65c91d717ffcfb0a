/*
 * Checks the provider's handler: tagged exceptions log under their tag, with an empty or null tag
 * falling back to tag_default; errors log nothing; and stack traces reach System.err only once the
 * LorvetixSdk tag is loggable at DEBUG.
 */
package com.lorvetix.sdk.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.lorvetix.sdk.inner.error.ErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private final ErrorHandler handler = ErrorHandlerProvider.getErrorHandler();

    @Test
    public void logsUnderTagAndIgnoresErrors() {
        // Empty and null tags both land under tag_default, so together with report they make three
        // entries there.
        handler.onTaggedException(new IllegalStateException("a"), "");
        handler.onTaggedException(new IllegalStateException(), null);
        handler.report(new NumberFormatException("c"));
        handler.onTaggedException(new IllegalStateException("d"), "net");
        // The count is taken before onError to prove that it adds no log entry.
        int logged = ShadowLog.getLogs().size();
        handler.onError(new OutOfMemoryError());

        assertEquals(3, ShadowLog.getLogsForTag("tag_default").size());
        assertEquals("c", ShadowLog.getLogsForTag("tag_default").get(2).msg);
        assertEquals("d", ShadowLog.getLogsForTag("net").get(0).msg);
        assertEquals(logged, ShadowLog.getLogs().size());
    }

    @Test
    public void printsStackTraceOnlyWhenEnabled() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is swapped for a buffer and restored in finally, so other tests keep the real
        // stream.
        System.setErr(new PrintStream(out, true));
        try {
            handler.onException(new IllegalStateException("quiet"));
            assertFalse(out.toString().contains("quiet"));
            // This makes Log.isLoggable("LorvetixSdk", DEBUG) true, which is the switch
            // RequestTimes reads.
            ShadowLog.setLoggable("LorvetixSdk", Log.DEBUG);
            handler.onException(new IllegalStateException("loud"));
            assertTrue(out.toString().contains("loud"));
        } finally {
            System.setErr(err);
        }
    }
}
