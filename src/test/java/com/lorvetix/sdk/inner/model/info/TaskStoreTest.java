/*
 * Checks the event queue round trip: inserted events come back in insertion order with all four
 * fields, delete drops events up to a time cutoff, and a failure on a missing table is logged
 * under lcdb instead of thrown.
 */
package com.lorvetix.sdk.inner.model.info;

import static org.junit.Assert.assertEquals;

import com.lorvetix.sdk.constant.TaskKey;
import com.lorvetix.sdk.database.DbHelper;
import com.lorvetix.sdk.inner.model.EventBatch.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskStoreTest {

    /**
     * The data embeds the time, so each event's body is distinct.
     */
    private static Event event(String time, String type) {
        Event event = new Event();
        event.setTime(time);
        event.setType(type);
        event.setData("{\"n\":" + time + "}");
        event.setUrl("https://example.org/" + type);
        return event;
    }

    @Test
    public void queuesAndDeletesEvents() {
        TaskStore tasks = TaskStore.getInstance();
        tasks.init(RuntimeEnvironment.getApplication());
        // Long.MAX_VALUE as the cutoff empties any events left from earlier runs.
        tasks.delete(Long.MAX_VALUE);
        tasks.insert(event("1700000000000", "show"));
        tasks.insert(event("1700000005000", "click"));

        List<Event> events = tasks.queryAll();
        assertEquals(2, events.size());
        Event click = events.get(1);
        assertEquals("1700000005000", click.getTime());
        assertEquals("click", click.getType());
        assertEquals("{\"n\":1700000005000}", click.getData());
        assertEquals("https://example.org/click", click.getUrl());

        // The cutoff equals the first event's time and still removes it, so the bound is
        // inclusive; the later click stays.
        tasks.delete(1700000000000L);
        events = tasks.queryAll();
        assertEquals(1, events.size());
        assertEquals("click", events.get(0).getType());

        // Dropping the table makes the next delete fail inside the store; the test expects exactly
        // one lcdb log and no exception.
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("DROP TABLE " + TaskKey.TASK_MODULE.getKey());
        tasks.delete(1700000005000L);
        assertEquals(1, ShadowLog.getLogsForTag("lcdb").size());
    }
}
