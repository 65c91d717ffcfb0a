/*
 * Checks that the ad request JSON and the API URLs carry the stored user ids and device data, that
 * imei is filled only once READ_PHONE_STATE is granted, that stored domains replace the default
 * hosts, and that signed URLs end in a 32-digit hex sign while the config URL has none.
 */
package com.lorvetix.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorvetix.sdk.constant.ConfigKey;
import com.lorvetix.sdk.constant.UserInfoKey;
import com.lorvetix.sdk.database.DbHelper;
import com.lorvetix.sdk.database.KeyValueStore;
import com.lorvetix.sdk.inner.model.info.OptimizeInfo;
import com.lorvetix.sdk.inner.model.info.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuildersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final KeyValueStore store = DbHelper.getInstance(app);
    private final String user = UserInfoKey.USER_INFO.getKey();
    private final String optimize = ConfigKey.OPTIMIZE_INFO.getKey();

    @Before
    public void setUp() {
        UserInfo.getInstance().init(app);
        OptimizeInfo.getInstance().init(app);
        // Both tables are cleared so that domain overrides left from another test cannot change
        // the default-host checks.
        store.clear(user);
        store.clear(optimize);
        store.put(user, UserInfoKey.USER_INFO_PUBLISHER_ID.getKey(), "pub-1");
        store.put(user, UserInfoKey.USER_INFO_APP_ID.getKey(), "app-2");
        store.put(user, UserInfoKey.USER_INFO_ANDROID_ID.getKey(), "aid-3");
        store.put(user, UserInfoKey.USER_INFO_GAID.getKey(), "gaid-4");
        // The uuid contains a space to show that URL values are encoded: it appears as uu+id.
        store.put(user, UserInfoKey.USER_INFO_UUID.getKey(), "uu id");
    }

    @Test
    public void adRequestCarriesStoredIdsAndDevice() throws Exception {
        JSONObject json = AdRequestBuilder.buildAdRequest(app, "slot-9", 3, 2);
        assertEquals("pub-1", json.getString("publisher_id"));
        JSONObject imp = json.getJSONObject("imp");
        assertEquals("slot-9", imp.getString("slot_id"));
        assertEquals(3, imp.getInt("ad_type"));
        assertEquals(2, imp.getInt("amount"));
        assertEquals("app-2", json.getJSONObject("app").getString("id"));
        JSONObject device = json.getJSONObject("device");
        assertEquals("aid-3", device.getString("aid"));
        assertEquals("gaid-4", device.getString("gaid"));
        // Without the permission, the imei field is present but empty.
        assertEquals("", device.getString("imei"));
        assertTrue(device.getJSONObject("screen").getInt("w") > 0);

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The fake device id shows up as imei only after READ_PHONE_STATE is also granted below.
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        device = AdRequestBuilder.buildAdRequest(app, "slot-9", 3, 2).getJSONObject("device");
        assertEquals("356938035643809", device.getString("imei"));
    }

    @Test
    public void urlsCarryStoredValuesAndDomains() {
        String preload = ApiUrlBuilder.buildPreloadUrl(app, "s1", 4);
        // Parameters come in a fixed order with page=1 first, and these substring checks depend on
        // that order.
        assertTrue(preload.startsWith("https://api.lorvetix.com/v1/ad/preload?page=1&"));
        assertTrue(preload.contains("&app_id=app-2&sid=s1&aid=pub-1&"));
        assertTrue(preload.contains("&udid=uu+id&"));
        assertTrue(preload.contains("&adType=4&"));
        // Requests that differ only in slot get different signs, so the slot is part of the signed
        // text.
        assertNotEquals(sign(preload), sign(ApiUrlBuilder.buildPreloadUrl(app, "s2", 4)));

        // Domain overrides live in the optimize table; the v1 request, v4 request and v1 report
        // keys each replace the host of a different group of URLs.
        store.put(optimize, "key_domain_v1_request", "v1.example.org");
        store.put(optimize, "key_domain_v4_request", "v4.example.org");
        store.put(optimize, "key_domain_v1_report", "r1.example.org");
        assertTrue(ApiUrlBuilder.buildPreloadUrl(app, "s1", 4)
                .startsWith("https://v1.example.org/v1/ad/preload?"));
        String referrer = ApiUrlBuilder.buildReferrerUrl(app, "com.pub", "ch");
        assertTrue(referrer.startsWith("https://v4.example.org/v4/referrer/get?publisher_id=pub-1"
                + "&app_id=app-2&slot=post_loading&package=com.pub&aid=aid-3&gaid=gaid-4&uuid="));
        assertTrue(referrer.contains("&chanel=ch&"));
        // The report URL keeps its /v4/report path but takes its host from the override chosen by
        // sub_module, so v1 uses r1.example.org.
        assertTrue(ApiUrlBuilder.buildReportUrl(app, "v1")
                .startsWith("https://r1.example.org/v4/report?sub_module=v1&publisher_id=pub-1"));
        // No v4 report domain is stored, so sub_module v4 falls back to the default host.
        assertTrue(ApiUrlBuilder.buildReportUrl(app, "v4")
                .startsWith("https://api.lorvetix.com/v4/report?sub_module=v4&"));

        String config = ApiUrlBuilder.buildConfigUrl();
        // The config URL carries only publisherId and is built without a signature.
        assertEquals("https://config.lorvetix.com/v1/config?publisherId=pub-1", config);
        assertFalse(config.contains("sign="));
    }

    /**
     * Asserts that the URL ends with &sign= and 32 lowercase hex digits, then returns that tail
     * for comparison.
     */
    private static String sign(String url) {
        assertTrue(url.matches(".*&sign=[0-9a-f]{32}"));
        return url.substring(url.lastIndexOf("&sign="));
    }
}
