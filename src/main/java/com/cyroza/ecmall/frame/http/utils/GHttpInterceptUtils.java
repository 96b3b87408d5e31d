package com.cyroza.ecmall.frame.http.utils;

import android.text.TextUtils;

import com.cyroza.mobile.frame.gsecret.GSignEntity;
import com.cyroza.mobile.frame.gsecret.GSignUtils;

import java.util.List;

/** Helpers of the signing and cookie interceptors. */
public class GHttpInterceptUtils {

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The last path segment of a URL without its query ("a/b/c.jsp?x=1" gives "c.jsp"). */
    public static String getJspFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String[] parts = path.split("/");
        String file = parts.length > 0 ? parts[parts.length - 1] : null;
        if (!TextUtils.isEmpty(file) && file.contains("?")) {
            file = file.substring(0, file.indexOf('?'));
        }
        return file;
    }

    /** The request signature over the body, time stamp, file and the session (SCN). */
    public static String signer(String method, boolean gomeSign, String body, String timeStamp, String jspFile, String scn) {
        return signer(method, gomeSign, body, timeStamp, jspFile, scn, null);
    }

    /** The same, also covering the per-request key tpK. */
    public static String signer(String method, boolean gomeSign, String body, String timeStamp, String jspFile,
                                String scn, String tpK) {
        GSignEntity entity = new GSignEntity();
        entity.method = method;
        entity.fileName = jspFile;
        entity.timeStamp = timeStamp;
        StringBuilder data = new StringBuilder(body == null ? "" : body);
        if (!TextUtils.isEmpty(scn)) {
            data.append('&').append(scn);
        }
        if (!TextUtils.isEmpty(tpK)) {
            data.append('&').append(tpK);
        }
        if (gomeSign) {
            data.append("&g");
        }
        entity.postData = data.toString();
        return GSignUtils.sign(entity);
    }
}
