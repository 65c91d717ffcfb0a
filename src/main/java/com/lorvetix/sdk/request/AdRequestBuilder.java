/*
 * Builds the JSON body for a real-time ad request: top-level fields plus nested imp, app and
 * device objects, with device holding its own geo and screen objects. Values come from UserInfo,
 * system services, Build fields and utility classes. buildAdRequest catches a JSONException from
 * any helper and reports it to the error handler. It still returns the object with whatever fields
 * were put before the failure.
 */
package com.lorvetix.sdk.request;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvetix.sdk.constant.Constants;
import com.lorvetix.sdk.constant.GoogleServices;
import com.lorvetix.sdk.constant.UserInfoKey;
import com.lorvetix.sdk.error.ErrorHandlerProvider;
import com.lorvetix.sdk.inner.model.info.UserInfo;
import com.lorvetix.sdk.util.AppUtils;
import com.lorvetix.sdk.util.DeviceIds;
import com.lorvetix.sdk.util.NetworkOperatorUtil;
import com.lorvetix.sdk.util.NetworkUtils;
import com.lorvetix.sdk.util.PermissionUtil;
import com.lorvetix.sdk.util.ScreenUtils;
import com.lorvetix.sdk.util.SdkUtils;
import com.lorvetix.sdk.util.TimeZoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建2.0实时广告的请求参数
 */

public class AdRequestBuilder {

    public static JSONObject buildAdRequest(Context context, String slotId,
                                            int adFormat, int adLimit) {
        JSONObject json = new JSONObject();
        try {
            // These are fixed values: pv is always 2 and from is always 1.
            json.put("pv", 2);
            json.put("from", 1);
            json.put("publisher_id", UserInfo.getInstance().getString(
                    UserInfoKey.USER_INFO_PUBLISHER_ID.getKey()));
            // Sent as a string of epoch milliseconds, not as a number.
            json.put("timestamp", String.valueOf(System.currentTimeMillis()));
            json.put("imp", buildImpJson(slotId, adFormat, adLimit));
            json.put("app", buildAppJson(context));
            json.put("device", buildDeviceJson(context));
        } catch (JSONException e) {
            ErrorHandlerProvider.getErrorHandler().onException(e);
        }
        return json;
    }

    private static JSONObject buildImpJson(String slotId,
                                           int adFormat, int adLimit) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("slot_id", slotId);
        json.put("ad_type", adFormat);
        json.put("amount", adLimit);
        return json;
    }

    private static JSONObject buildAppJson(Context context)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_APP_ID.getKey()));
        json.put("name", AppUtils.getAppName(context));
        json.put("ver",
                String.valueOf(AppUtils.getVersionCode(context)));
        json.put("bundle", context.getPackageName());
        return json;
    }

    private static JSONObject buildDeviceJson(Context context)
            throws JSONException {
        JSONObject json = new JSONObject();
        // The TelephonyManager is fetched once and shared with buildGeoJson, which reads the SIM
        // state and operator name from it.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        json.put("geo", buildGeoJson(context, tm));
        json.put("screen", buildScreenJson(context));
        json.put("tzone", TimeZoneUtils.getTimeZoneId());
        // The device id is read only when READ_PHONE_STATE is granted. Otherwise the imei key is
        // still sent, holding an empty string.
        if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            json.put("imei", tm.getDeviceId());
        } else {
            json.put("imei", "");
        }
        json.put("aid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_ANDROID_ID.getKey()));
        json.put("gaid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_GAID.getKey()));

        json.put("lang", SdkUtils.getLanguageCode(context));
        // carrier
        json.put(
                "carrier",
                NetworkUtils.encode(Build.PRODUCT));
        // Brand and model are encoded in the same way as the product name above. The product name
        // goes under the device-level carrier key, separate from the operator-based carrier inside
        // geo.
        json.put("brand", NetworkUtils.encode(Build.BRAND));
        json.put("model", NetworkUtils.encode(Build.MODEL));
        json.put("sdkv", Constants.VERSION_CODE.getKey());
        // gp is 1 when the package named by NBT_ADS_SDK_GP_PKG is installed, and 0 otherwise.
        json.put(
                "gp",
                AppUtils.isPackageInstalled(context,
                        GoogleServices.NBT_ADS_SDK_GP_PKG.getKey()) ? 1 : 0);
        // pf is fixed at 1.
        json.put("pf", 1);
        json.put("osv", Build.VERSION.RELEASE);
        json.put("nt", NetworkUtils.getNetworkType2(context));
        json.put("ijb", DeviceIds.isJailbroken());
        return json;
    }

    private static JSONObject buildGeoJson(Context context, TelephonyManager tm)
            throws JSONException {
        JSONObject json = new JSONObject();
        String operator = NetworkOperatorUtil.getOperator(context);
        if (!TextUtils.isEmpty(operator)) {
            // The first three characters at most become the mcc and the rest the mnc. For example,
            // "310260" gives "310" and "260", while "31" gives mcc "31" and an empty mnc; Math.min
            // keeps substring in range for short strings.
            int min = Math.min(3, operator.length());
            String mcc = operator.substring(0, min);
            String mnc = operator.substring(min);

            json.put("mcc",
                    NetworkUtils.encode(mcc));
            json.put("mnc",
                    NetworkUtils.encode(mnc));
            // When the SIM is not ready the value is null. JSONObject.put with a null value
            // removes the key, so geo then has no carrier field.
            json.put("carrier",
                    tm.getSimState() == TelephonyManager.SIM_STATE_READY ? tm
                            .getNetworkOperatorName() : null);
        } else {
            // With no operator, all three keys are sent as empty strings.
            json.put("mcc", "");
            json.put("mnc", "");
            json.put("carrier", "");
        }
        return json;
    }

    private static JSONObject buildScreenJson(Context context)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("dpi", ScreenUtils.getDpi(context));
        json.put("w", ScreenUtils.getWidth(context));
        json.put("h", ScreenUtils.getHeight(context));
        json.put("orientation",
                ScreenUtils.getOrientation(context));
        return json;
    }

}
