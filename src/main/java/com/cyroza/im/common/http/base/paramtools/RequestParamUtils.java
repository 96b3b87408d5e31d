package com.cyroza.im.common.http.base.paramtools;

import android.net.Uri;

import java.util.Map;

/**
 * Builds the query part of a URL from request parameters.
 */
public class RequestParamUtils {

    /** "?k1=v1&k2=v2" with the values URL-encoded; "" for no parameters. */
    public static String toQueryString(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&')
                    .append(Uri.encode(entry.getKey()))
                    .append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return query.toString();
    }
}
