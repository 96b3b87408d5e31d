/*
 * Treats a URL as a Weex page only when its host equals one of four fixed hosts and its path
 * contains "dy_". checkUrl asks this only for URLs that have no GRouter route.
 */
package cn.cyroza.staff.buss.scheme.utils;

import android.net.Uri;
import android.text.TextUtils;

public class WeexURLUtil {
    /**
     * 判断给定的url是否是一个weex的页面
     */
    public static boolean isWeexUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        boolean isDyDomain = "mcp.m.staging.example".equals(host) || "mcp.m.shop.example".equals(host) || "mcp.mobile.staging.example".equals(host) || "mcp.mobile.shop.example".equals(host);
        boolean isDyUrl = !TextUtils.isEmpty(path) && path.contains("dy_");
        return isDyDomain && isDyUrl;
    }
}
