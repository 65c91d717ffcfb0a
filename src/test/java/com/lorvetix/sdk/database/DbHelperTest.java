/*
 * Checks that KeyValueStore keeps separate tables, returns the latest value for a key, and answers
 * missing keys or tables with "" or -1.
 */
package com.lorvetix.sdk.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void storesKeyValuesPerTable() {
        KeyValueStore store = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        store.createTable("kv_test");
        store.createTable("kv_other");
        // Clearing first removes rows left by earlier runs, so the counts below start from zero.
        store.clear("kv_test");
        store.put("kv_test", "k", "first");
        store.put("kv_test", "k", "second");
        store.put("kv_test", "j", "third");
        store.put("kv_other", "k", "other");

        assertEquals("second", store.get("kv_test", "k"));
        assertEquals("", store.get("kv_test", "missing"));
        assertEquals("", store.get("no_such_table", "k"));
        // remove returns 2 here, so it counts rows for the key: both puts of "k" left a row, even
        // though get showed only the later value.
        assertEquals(2, store.remove("kv_test", "k"));
        assertEquals("", store.get("kv_test", "k"));
        assertEquals(1, store.clear("kv_test"));
        assertEquals("other", store.get("kv_other", "k"));
        // A table that was never created gives -1 from clear, not 0.
        assertEquals(-1, store.clear("no_such_table"));
    }
}
