/*
 * Checks that each settings module reads only its own table, and that numeric settings fall back
 * to their defaults when the stored value is missing or not a number.
 */
package com.lorvetix.sdk.inner.model.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvetix.sdk.constant.ConfigKey;
import com.lorvetix.sdk.constant.PackageKey;
import com.lorvetix.sdk.constant.UserInfoKey;
import com.lorvetix.sdk.database.DbHelper;
import com.lorvetix.sdk.database.KeyValueStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final KeyValueStore store = DbHelper.getInstance(RuntimeEnvironment.getApplication());
    private final String optimize = ConfigKey.OPTIMIZE_INFO.getKey();
    private final String interval = ConfigKey.OPTIMIZE_TASK_INTERVAL.getKey();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo.getInstance().init(app);
        OptimizeInfo.getInstance().init(app);
        PkgReferrerInfo.getInstance().init(app);
        // Only the optimize table is cleared, so the default-interval check is not affected by
        // values left from earlier tests.
        store.clear(optimize);
    }

    @Test
    public void modulesReadTheirOwnTables() {
        String appId = UserInfoKey.USER_INFO_APP_ID.getKey();
        String referrer = PackageKey.MODULE_PKG_REFERRER_INFO.getKey();
        store.put(UserInfoKey.USER_INFO.getKey(), appId, "app-7");
        // The same key goes into two tables, so each module's read shows which table it uses.
        store.put(referrer, appId, "ref-1");

        assertEquals("app-7", UserInfo.getInstance().getString(appId));
        assertEquals("ref-1", PkgReferrerInfo.getInstance().getString(appId));
        // Clearing the referrer table leaves the user-info table untouched, as the last assertion
        // confirms.
        PkgReferrerInfo.getInstance().clear();
        assertEquals("", PkgReferrerInfo.getInstance().getString(appId));
        assertEquals("app-7", UserInfo.getInstance().getString(appId));
    }

    @Test
    public void numbersFallBackToDefaults() {
        OptimizeInfo info = OptimizeInfo.getInstance();
        // The default interval is 8 hours: 8 * 3600 * 1000 = 28,800,000 ms.
        assertEquals(8 * 3600 * 1000L, info.getTaskInterval());
        store.put(optimize, interval, "60000");
        assertEquals(60000L, info.getTaskInterval());
        // getInt parses the stored text, so the default 5 is ignored while a valid number is
        // present.
        assertEquals(60000, info.getInt(interval, 5));

        // A non-numeric value makes both readers return their defaults, and each logs one entry
        // under tag_default, giving the two logs checked below.
        store.put(optimize, interval, "soon");
        assertEquals(8 * 3600 * 1000L, info.getTaskInterval());
        assertEquals(5, info.getInt(interval, 5));
        assertEquals(2, ShadowLog.getLogsForTag("tag_default").size());
    }
}
