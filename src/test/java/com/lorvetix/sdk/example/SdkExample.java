/*
 * Walks through host-app use of the SDK end to end: initialise the stores, seed user ids, read
 * settings, print a request body and URLs, queue and drain events, and report an error. Output
 * goes to standard out, and Robolectric's log is routed there too.
 */
package com.lorvetix.sdk.example;

import android.app.Application;

import com.lorvetix.sdk.constant.UserInfoKey;
import com.lorvetix.sdk.database.DbHelper;
import com.lorvetix.sdk.database.KeyValueStore;
import com.lorvetix.sdk.error.ErrorHandlerProvider;
import com.lorvetix.sdk.inner.model.EventBatch.Event;
import com.lorvetix.sdk.inner.model.info.OptimizeInfo;
import com.lorvetix.sdk.inner.model.info.PkgReferrerInfo;
import com.lorvetix.sdk.inner.model.info.TaskStore;
import com.lorvetix.sdk.inner.model.info.UserInfo;
import com.lorvetix.sdk.request.AdRequestBuilder;
import com.lorvetix.sdk.request.ApiUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host app's part, with Robolectric as app and device:
 * mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to the console, so SDK logs appear between the printed
        // lines.
        ShadowLog.stream = System.out;
        Application context = RuntimeEnvironment.getApplication();
        // All four singletons are initialised before any read or write; the builders below depend
        // on the stored user ids.
        TaskStore.getInstance().init(context);
        UserInfo.getInstance().init(context);
        OptimizeInfo.getInstance().init(context);
        PkgReferrerInfo.getInstance().init(context);

        // Writes go straight to the shared store under the user-info table, the same table that
        // UserInfo reads, as SettingsTest shows.
        KeyValueStore store = DbHelper.getInstance(context);
        String user = UserInfoKey.USER_INFO.getKey();
        store.put(user, UserInfoKey.USER_INFO_PUBLISHER_ID.getKey(), "pub-1001");
        store.put(user, UserInfoKey.USER_INFO_APP_ID.getKey(), "app-2002");
        store.put(user, UserInfoKey.USER_INFO_ANDROID_ID.getKey(), "9774d56d682e549c");
        store.put(user, UserInfoKey.USER_INFO_GAID.getKey(), "38400000-8cf0-11bd-b23e-10b96e40000d");
        store.put(user, UserInfoKey.USER_INFO_UUID.getKey(), "f81d4fae-7dec-11d0-a765-00a0c91e6bf6");
        System.out.println("publisher id: "
                + UserInfo.getInstance().getString(UserInfoKey.USER_INFO_PUBLISHER_ID.getKey()));
        // With no stored interval, this prints the default of 8 hours, 28800000 ms, as
        // SettingsTest expects.
        System.out.println("task interval: " + OptimizeInfo.getInstance().getTaskInterval());

        // toString(2) pretty-prints the JSON with a two-space indent.
        System.out.println("ad request: "
                + AdRequestBuilder.buildAdRequest(context, "slot-1", 1, 3).toString(2));
        System.out.println("preload: " + ApiUrlBuilder.buildPreloadUrl(context, "slot-1", 1));
        System.out.println("referrer: "
                + ApiUrlBuilder.buildReferrerUrl(context, "com.example.publisher", "store"));
        System.out.println("report: " + ApiUrlBuilder.buildReportUrl(context, "v1"));
        System.out.println("config: " + ApiUrlBuilder.buildConfigUrl());

        // Both events use the same report URL; their times come from the clock and may be equal.
        for (String type : new String[]{"show", "click"}) {
            Event event = new Event();
            event.setTime(String.valueOf(System.currentTimeMillis()));
            event.setType(type);
            event.setData("{\"slot\":\"slot-1\"}");
            event.setUrl(ApiUrlBuilder.buildReportUrl(context, "v4"));
            TaskStore.getInstance().insert(event);
        }
        for (Event event : TaskStore.getInstance().queryAll()) {
            System.out.println("event: " + event.getTime() + " " + event.getType() + " "
                    + event.getData());
        }
        // delete takes a millisecond cutoff that includes events at exactly that time, as
        // TaskStoreTest shows, so a cutoff of now should leave zero events.
        TaskStore.getInstance().delete(System.currentTimeMillis());
        System.out.println("events left: " + TaskStore.getInstance().queryAll().size());

        // report forwards to onException, so this logs the failure instead of throwing it.
        ErrorHandlerProvider.getErrorHandler().report(new IllegalStateException("example failure"));
    }
}
