/*
 * Routes scheme URLs to a weex container page or, if that launch throws, to a named wap page.
 * Brand shop URLs of the form http(s)://host/mall-<digits>.html are detected by extracting the
 * digits as a shop key. The key is appended as "shopKey=<key>" to the static weexUrlPrefix.
 * isDynamicScheme separately accepts URLs whose host is one of four fixed hosts and whose path
 * contains "dy_". The public static fields are shared, mutable settings read on every call.
 */
package com.cyroza.ecmall.business.bridge.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.business.bridge.hybrid.WapBridgeUtils;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于动态scheme weex页面跳转的时候传递参数
 *
 */

public class WeexSchemeBridge {
    private final static String TAG = "WeexSchemeBridge";

    public static String appNameKey = "appName";
    public static String brandName = "Mallapp";
    public static String schemeSuffix = "";
    public static String weexUrlPrefix = "";
    /**
     * Built by openBrandScheme and read again in its catch block, so the fallback page gets the
     * same URL as the failed weex launch.
     */
    private static StringBuffer brandUri;

    public static String extractShopKey(String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return "";
        } else {
            String shopKey = "";
            // The host pattern allows only word characters and dots, so the first "mall-" in a
            // matching URL is always the one in the path.
            String regex = "http(s)?://(\\w+\\.)+(\\w+)/mall-\\d+\\.html";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(schemeUrl);
            if (matcher.matches()) {
                Log.i(TAG, "matches");
                String regex2 = "mall-";
                int shopKeyStartIndex = schemeUrl.indexOf(regex2) + regex2.length();
                int shopKeyEndIndex = schemeUrl.indexOf(".html");
                // When ".html" first appears inside the host, as in "a.html.example", end falls
                // before start and the key stays "".
                if (shopKeyStartIndex >= 0 && shopKeyStartIndex <= shopKeyEndIndex) {
                    shopKey = schemeUrl.substring(shopKeyStartIndex, shopKeyEndIndex);
                }
            } else {
                Log.i(TAG, "non-matches");
            }

            return shopKey;
        }
    }

    public static boolean isBrandScheme(String schemeUrl) {
        Log.i(TAG, "brand weex scheme bridge url = " + schemeUrl);
        // A URL is a brand scheme exactly when a non-empty shop key can be extracted from it.
        return !TextUtils.isEmpty(extractShopKey(schemeUrl));
    }

    public static void openBrandScheme(Context context, String schemeUrl) {
        try {
            String shopKey = extractShopKey(schemeUrl);
            // With key "123" the URL is weexUrlPrefix followed by "shopKey=123". A URL that does
            // not match yields a trailing "shopKey=" with no value.
            brandUri = new StringBuffer(weexUrlPrefix);
            brandUri.append("shopKey=").append(shopKey);
            Intent intent = JumpUtils.buildUrlIntent(context, R.string.weex_bridge_activity);
            intent.putExtra("activityHtmlUrl", brandUri.toString());
            Log.i(TAG, "brandUri = " + brandUri.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Reached if building the intent or starting the activity throws. brandUri was already
            // set at that point.
            WapBridgeUtils.openWapSalesNamed(context, "Brand", brandUri.toString());
        }

    }

    public static void openWeexUrl(Context context, String weexUrl) {
        try {
            Intent intent = JumpUtils.buildUrlIntent(context, R.string.weex_bridge_activity);
            intent.putExtra("activityHtmlUrl", weexUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Falls back to a wap page named "Jump" with the same URL when the weex launch throws.
            WapBridgeUtils.openWapSalesNamed(context, "Jump", weexUrl);
        }
    }

    public static boolean isDynamicScheme(String shemeUrl) {
        //这里只区分host和path的部分是否合法，param和app的其他部分不作区分
        Log.e(TAG, "new isDynamicScheme ######################################################");
        if (TextUtils.isEmpty(shemeUrl)) {
            return false;
        } else {
            boolean isDynamic;
            try {
                Uri uri = Uri.parse(shemeUrl);
                String host = uri.getHost();
                String path = uri.getPath();
                boolean isValidHost;
                boolean hasDynamicPath;
                // The host must equal one of these four names exactly. A subdomain or a different
                // letter case does not match.
                if (!"mcp.m.shop-uat.example".equals(host) && !"mcp.m.shop.example".equals(host) && !"mcp.mobile.shop-uat.example".equals(host)
                        && !"mcp.mobile.shop.example".equals(host)) {
                    isValidHost = false;
                } else {
                    isValidHost = true;
                }

                if (!TextUtils.isEmpty(path) && path.contains("dy_")) {
                    hasDynamicPath = true;
                } else {
                    hasDynamicPath = false;
                }

                isDynamic = hasDynamicPath && isValidHost;
                return isDynamic;
            } catch (Exception e) {
                // Any exception while parsing is treated as "not dynamic" rather than propagated.
                isDynamic = false;
            }
            return isDynamic;

        }


    }
}
