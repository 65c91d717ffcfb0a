/*
 * Builds request URLs with query parameters for preloading ads, fetching a referrer, sending
 * reports and fetching config. Each of the first three starts from a URL constant and swaps its
 * default host for a domain stored in OptimizeInfo when one is set. It then appends parameters in
 * order to a UrlParamBuilder and finishes with signQuery on the same base URL. The config URL
 * keeps its fixed host, carries only the publisher id and is finished with build instead. Identity
 * values are read from UserInfo each time a method runs.
 */
package com.lorvetix.sdk.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorvetix.sdk.constant.Constants;
import com.lorvetix.sdk.constant.UserInfoKey;
import com.lorvetix.sdk.error.ErrorHandlerProvider;
import com.lorvetix.sdk.inner.model.info.OptimizeInfo;
import com.lorvetix.sdk.inner.model.info.UserInfo;
import com.lorvetix.sdk.util.AppUtils;
import com.lorvetix.sdk.util.DeviceIds;
import com.lorvetix.sdk.util.NetworkOperatorUtil;
import com.lorvetix.sdk.util.NetworkUtils;
import com.lorvetix.sdk.util.ScreenUtils;
import com.lorvetix.sdk.util.SdkUtils;
import com.lorvetix.sdk.util.UrlParamBuilder;

/**
 * 构建接口的请求参数
 *
 */
public class ApiUrlBuilder {

    /**
     * 请求广告参数
     */
    public static String buildPreloadUrl(Context context, String msid,
                                          int adType) {
        UrlParamBuilder builder = new UrlParamBuilder();
        // The preload host comes from key_domain_v1_request; when that is empty, the constant's
        // own host stays.
        String baseUrl = replaceDomain(Constants.URL_PRELOAD.getKey(),
                OptimizeInfo.getInstance().getString(
                        "key_domain_v1_request"));
        builder.startQuery(baseUrl);

        // Only this builder wraps its appends in a try. An exception stops appending at that point
        // and is reported, and the URL is still signed with the parameters added so far.
        try {
            // page, size and adnum are fixed at 1, 40 and 20.
            builder.appendParam("page", "1");
            builder.appendParam("size", "40");
            builder.appendParam("app_id", UserInfo.getInstance().getString(
                    UserInfoKey.USER_INFO_APP_ID.getKey()));
            // String.valueOf turns a null msid into the text "null" rather than failing.
            builder.appendParam("sid", String.valueOf(msid));
            // Here aid carries the publisher id, whereas buildReferrerUrl and buildReportUrl send
            // the Android id under aid.
            builder.appendParam("aid", UserInfo.getInstance().getString(
                    UserInfoKey.USER_INFO_PUBLISHER_ID.getKey()));
            // campaign and icc below both carry the same country code.
            builder.appendParam("campaign",
                    SdkUtils.getCountryCode(context));
            builder.appendParam("os", "1");
            builder.appendParam("osv", Build.VERSION.RELEASE);
            builder.appendParam("dmf",
                    NetworkUtils.encode(Build.MANUFACTURER));
            builder.appendParam("dml", NetworkUtils.encode(Build.MODEL));
            builder.appendParam("dpd",
                    NetworkUtils.encode(Build.PRODUCT));
            builder.appendParam("so",
                    String.valueOf(ScreenUtils.getOrientation(context)));
            builder.appendParam("ds",
                    String.valueOf(ScreenUtils.getDensity(context)));
            String operator = NetworkOperatorUtil.getOperator(context);
            // This uses the same split as AdRequestBuilder ("310260" gives mcc "310" and mnc
            // "260"). With no operator, both parameters are left out instead of being sent empty.
            if (!TextUtils.isEmpty(operator)) {
                int min = Math.min(3, operator.length());
                builder.appendParam("mcc",
                        NetworkUtils.encode(operator.substring(0, min)));
                builder.appendParam("mnc",
                        NetworkUtils.encode(operator.substring(min)));
            }
            builder.appendParam("udid",
                    NetworkUtils.encode(UserInfo.getInstance().getString(
                            UserInfoKey.USER_INFO_UUID.getKey())));
            builder.appendParam("icc", SdkUtils.getCountryCode(context));
            builder.appendParam("cn",
                    NetworkOperatorUtil.getOperatorName(context));
            builder.appendParam("nt",
                    String.valueOf(NetworkUtils.getNetworkType2(context)));
            builder.appendParam("adnum", "20");
            builder.appendParam("adType", String.valueOf(adType));
            builder.appendParam("app_name", context.getPackageName());
            builder.appendParam("f", "1");
            builder.appendParam("sdk_version",
                    Constants.VERSION_CODE.getKey());
            // version_code is a fixed "153", separate from the sdk_version taken from
            // Constants.VERSION_CODE.
            builder.appendParam("version_code", "153");
            builder.appendParam("api_level", String.valueOf(Build.VERSION.SDK_INT));
            builder.appendParam("ads_id", UserInfo.getInstance().getString(
                    UserInfoKey.USER_INFO_GAID.getKey()));
            // from is fixed at "onl".
            builder.appendParam("from", "onl");
        } catch (Exception e) {
            ErrorHandlerProvider.getErrorHandler().onException(e);
        }

        return builder.signQuery(baseUrl);
    }

    /**
     * 请求获取referrer 的参数
     */
    public static String buildReferrerUrl(Context context,
                                           String referrerPublisherPkgName, String channel) {
        UrlParamBuilder builder = new UrlParamBuilder();
        // The referrer host comes from key_domain_v4_request, in the same way the preload host
        // uses its own key.
        String baseUrl = replaceDomain(Constants.URL_REFERRER_GET.getKey(),
                OptimizeInfo.getInstance().getString(
                        "key_domain_v4_request"));

        builder.startQuery(baseUrl);
        builder.appendParam("publisher_id", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_PUBLISHER_ID.getKey()));
        builder.appendParam("app_id", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_APP_ID.getKey()));
        // The slot is always the SLOT_ID_POST_LOADING constant.
        builder.appendParam("slot", Constants.SLOT_ID_POST_LOADING.getKey());
        builder.appendParam("package", referrerPublisherPkgName);
        builder.appendParam("aid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_ANDROID_ID.getKey()));
        builder.appendParam("gaid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_GAID.getKey()));
        builder.appendParam("uuid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_UUID.getKey()));
        builder.appendParam("model", DeviceIds.getModel());
        builder.appendParam("brand", NetworkUtils.encode(Build.BRAND));
        builder.appendParam("versioncode", Constants.VERSION_CODE.getKey());
        builder.appendParam("app_version",
                String.valueOf(AppUtils.getVersionCode(context)));
        // The caller's channel goes under the key spelled "chanel".
        builder.appendParam("chanel", channel);
        builder.appendParam("req_package", context.getPackageName());
        return builder.signQuery(baseUrl);
    }


    public static String buildReportUrl(Context context,
                                         String subModule) {
        UrlParamBuilder builder = new UrlParamBuilder();
        // The report host depends on subModule: exactly "v1" selects key_domain_v1_report, and any
        // other value, null included, selects key_domain_v4_report.
        String baseUrl = replaceDomain(Constants.URL_AFT_LOAD_REPORT.getKey(),
                "v1".equals(subModule) ? OptimizeInfo.getInstance().getString(
                        "key_domain_v1_report")
                        : OptimizeInfo.getInstance().getString(
                        "key_domain_v4_report"));
        builder.startQuery(baseUrl);
        builder.appendParam("sub_module", subModule);
        builder.appendParam("publisher_id", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_PUBLISHER_ID.getKey()));
        builder.appendParam("app_id", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_APP_ID.getKey()));
        builder.appendParam("aid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_ANDROID_ID.getKey()));
        builder.appendParam("gaid", UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_GAID.getKey()));
        builder.appendParam("model", DeviceIds.getModel());
        builder.appendParam("brand", NetworkUtils.encode(Build.BRAND));
        builder.appendParam("platform", "android");
        builder.appendParam("osv", Build.VERSION.RELEASE);
        builder.appendParam("app_versioncode",
                String.valueOf(AppUtils.getVersionCode(context)));
        builder.appendParam("app_name", context.getPackageName());
        builder.appendParam("versioncode", Constants.VERSION_CODE.getKey());
        return builder.signQuery(baseUrl);
    }

    /**
     * String.replace swaps every occurrence of the default host name in the URL. A null or empty
     * domain returns the URL unchanged.
     */
    private static String replaceDomain(String urlKey, String domain) {
        return !TextUtils.isEmpty(domain) ? urlKey.replace(
                Constants.URL_BASE_HTTP_DOMAIN_NAME.getKey(),
                domain) : urlKey;
    }

    /**
     * 构建获取config的请求url
     */
    public static String buildConfigUrl() {
        String publisherId = UserInfo.getInstance().getString(
                UserInfoKey.USER_INFO_PUBLISHER_ID.getKey());
        UrlParamBuilder builder = new UrlParamBuilder();
        builder.startQuery(Constants.URL_HOST_CONFIG.getKey());
        builder.appendParam("publisherId", publisherId);
        return builder.build();
    }

}
