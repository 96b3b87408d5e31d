/*
 * Builds link strings from a scheme prefix, a path, optional path segments and optional query
 * parameters, using BridgeConstant.defaultScheme when no scheme is given. Both maps are walked in
 * LinkedHashMap insertion order, so segments and parameters appear in the order they were put.
 */
package com.cyroza.ecmall.business.bridge;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class BaseBridge {

    /**
     * 获取 http://url/path
     */
    public static String buildUrl(String scheme, String path) {
        return buildUrlWithParams(scheme, path, null, null);
    }

    /**
     * 获取 http://url/path-paths[1-n].ext?key=value&key=value
     * @param paths paths[1-n]
     */
    public static String buildUrlWithParams(String scheme, String path, LinkedHashMap<String, String> paths, LinkedHashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(scheme)) {
            sb.append(scheme);
        } else {
            sb.append(BridgeConstant.defaultScheme);
        }

        // Without segments, the path gets a leading slash added only if it lacks one; an empty
        // path gives a bare "/".
        if (paths == null || paths.size() == 0) {
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/")) {
                    sb.append(path);
                } else {
                    sb.append("/");
                    sb.append(path);
                }
            } else {
                sb.append("/");
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                // With segments, the path is split on dots and the map values go before the
                // extension: "/item.html" with values a and b gives "/item-a-b.html". Map keys are
                // ignored. Only the first two dot parts are kept, and a path with no dot adds
                // nothing at all.
                String[] strs = path.split("\\.");
                if (strs != null && strs.length > 1) {
                    sb.append(strs[0]);
                    for (String key:paths.keySet()) {
                        sb.append("-").append(paths.get(key));
                    }
                    sb.append(".").append(strs[1]);
                }
            } else {
                sb.append("/");
            }
        }

        if (params == null || params.size() == 0) {
            return sb.toString();
        } else {
            sb.append("?");
            for (String key:params.keySet()) {
                // Values are appended as given, with no URL encoding; the trailing "&" is then
                // cut, so {k1=v1, k2=v2} yields "?k1=v1&k2=v2".
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            return sb.substring(0, sb.length() - 1);
        }
    }
}
