package com.cyroza.ecmall.core.scheme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppConstants;
import com.mx.router.Router;

/**
 * The app's links: app-scheme links ("gomeplus://...", "popShop://...") open the screen of this app that handles
 * them; web links of the mall's own hosts are trusted; a wrapped web link travels in the "url" parameter.
 */
public class SchemeUtils {

    private static boolean isWeb(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Opens the app screen that handles the link; false when it is a web link or nothing handles it. */
    public static boolean handleScheme(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || isWeb(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static String getParam(Uri uri, String key) {
        return uri == null ? null : uri.getQueryParameter(key);
    }

    public static String getParam(String link, String key) {
        return TextUtils.isEmpty(link) ? null : getParam(Uri.parse(link), key);
    }

    public static String getQueryParam(Uri uri, String key) {
        return getParam(uri, key);
    }

    /** The web link an app link wraps (its "url" parameter), or the link itself. */
    public static String parseScheme(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() != null && !isWeb(uri.getScheme()) && uri.isHierarchical()) {
            String wrapped = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(wrapped)) {
                return wrapped;
            }
        }
        return link;
    }

    public static String getUrlFilters(Context context, String url) {
        return parseScheme(context, url);
    }

    /** The host of the web link the link leads to. */
    public static String getSchemeHost(Context context, String url) {
        String target = parseScheme(context, url);
        return TextUtils.isEmpty(target) ? null : Uri.parse(target).getHost();
    }

    /** The link as the app opens it: the web link it wraps, or the link itself. */
    public static String rebuildUrl(Context context, String url) {
        return parseScheme(context, url);
    }

    /** True for the mall's own hosts. */
    public static boolean isTrustedHost(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String domain = AppConstants.COOKIE_DOMAIN;
        return host.endsWith(domain) || ("." + host).equals(domain);
    }

    /** An app link for the URL: an app link stays as it is; a web link is wrapped into the app's route scheme. */
    public static String buildSchemeUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String appScheme = Router.getDefault().getScheme();
        if (!isWeb(uri.getScheme()) || TextUtils.isEmpty(appScheme)) {
            return url;
        }
        return appScheme + "/wap?url=" + Uri.encode(url);
    }
}
