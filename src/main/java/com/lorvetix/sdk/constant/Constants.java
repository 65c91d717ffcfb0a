/*
 * Holds fixed strings as enum constants, so callers pass getKey() wherever a URL, version or slot
 * id is needed.
 */
package com.lorvetix.sdk.constant;

/**
 * SDK version, API URLs and fixed ids. The request URLs hold URL_BASE_HTTP_DOMAIN_NAME, which a
 * stored domain may replace.
 */
public enum Constants {

    VERSION_CODE("1.0.0"),
    URL_BASE_HTTP_DOMAIN_NAME("api.lorvetix.com"),
    URL_PRELOAD("https://api.lorvetix.com/v1/ad/preload"),
    URL_REFERRER_GET("https://api.lorvetix.com/v4/referrer/get"),
    URL_AFT_LOAD_REPORT("https://api.lorvetix.com/v4/report"),
    URL_HOST_CONFIG("https://config.lorvetix.com/v1/config"),
    /**
     * This one is a slot id, not a URL; RequestBuildersTest expects it as the slot parameter of
     * the referrer URL.
     */
    SLOT_ID_POST_LOADING("post_loading");

    private final String key;

    Constants(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
