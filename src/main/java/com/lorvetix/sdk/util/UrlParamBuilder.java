/*
 * Collects query parameters in one reusable buffer, then joins them to a base URL, either plainly
 * or with an MD5 signature. startQuery must come first, because it sets the base and empties the
 * buffer.
 */
package com.lorvetix.sdk.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds baseUrl?key=value&... with the values as they are given; callers encode them.
 */
public class UrlParamBuilder {

    private final StringBuilder query = new StringBuilder();
    private String baseUrl;

    public void startQuery(String baseUrl) {
        this.baseUrl = baseUrl;
        query.setLength(0);
    }

    public void appendParam(String key, String value) {
        // The separator goes only between parameters, so the first one follows "?" directly.
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(key).append('=').append(value);
    }

    public String build() {
        return baseUrl + "?" + query;
    }

    /**
     * The URL with a last parameter "sign", the MD5 hex digest of baseUrl?query.
     */
    public String signQuery(String baseUrl) {
        // The signature covers the URL built from the base passed here, which may differ from the
        // one given to startQuery.
        String url = baseUrl + "?" + query;
        return url + (query.length() > 0 ? "&" : "") + "sign=" + md5(url);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros that BigInteger would drop, so the sign is always 32
            // hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
