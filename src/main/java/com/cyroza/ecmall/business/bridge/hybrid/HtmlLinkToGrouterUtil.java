/*
 * Tries to open a web link through the GRouter page router instead of a web page. resolveHtmlPath
 * reduces the link's path to a route key ending in .html. openGrouterLink asks GRouter whether
 * that key exists and, if it does, navigates with a parser that turns the rebuilt URL's query into
 * a Bundle and a getUrl that returns the same key. The boolean result tells callers whether the
 * link was taken.
 */
package com.cyroza.ecmall.business.bridge.hybrid;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;

import java.util.Set;

public class HtmlLinkToGrouterUtil {
    public static boolean openGrouterLink(final Context context, final String url) {
        // The existence check and getUrl both call resolveHtmlPath on the same url, so the key
        // that is looked up is the key used for navigation.
        if (!GRouter.getInstance().exists(resolveHtmlPath(url))) {
            return false;
        }
        // Needs an Activity context, since navigation casts it and passes request code 1122.
        GRouter.getInstance().build(url).withParameterPraser(new ParametersPraserAdapter() {
            @Override
            public Bundle praser(String path) {
                // Parameters come from the URL as rebuilt by SchemeUtils, not from the raw one; an
                // empty rebuild gives a null Bundle.
                String reBuildUrl = SchemeUtils.rebuildUrl(context, url);
                if (TextUtils.isEmpty(reBuildUrl)) {
                    return null;
                }
                Bundle bundle;
                Uri uri = Uri.parse(reBuildUrl);
                Set<String> sets = uri.getQueryParameterNames();
                // Both branches store the raw and rebuilt URLs under fixed keys. Only the query
                // branch adds parameters, and a parameter named UrlMessage or UrlRebuildMessage
                // overwrites those entries.
                boolean noQuery = sets == null || sets.isEmpty();
                if (noQuery) {
                    bundle = new Bundle();
                    bundle.putString("UrlMessage", url);
                    bundle.putString("UrlRebuildMessage", reBuildUrl);
                    return bundle;
                } else {
                    bundle = new Bundle();
                    bundle.putString("UrlMessage", url);
                    bundle.putString("UrlRebuildMessage", reBuildUrl);
                    for (String name : sets) {
                        // When a name repeats, getQueryParameter gives only its first value.
                        String value = uri.getQueryParameter(name);
                        bundle.putString(name, value);
                    }
                    return bundle;
                }
            }

            @Override
            public String getUrl(String path) {
                return resolveHtmlPath(url);
            }

        }).navigation((Activity) context, 1122);
        return true;
    }

    /**
     * An empty url, an empty path, or a path with neither a slash nor a dot all give "", which
     * GRouter then checks like any other key.
     */
    public static String resolveHtmlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        Log.e("HtmlLinkToGrouterUtil", "scheme url=" + url);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String realPath = "";
        // A dashed .html page keeps only the part before its first dash. For example,
        // /pages/item-123.html is cut at its first dot to /pages/item-123, split on "-", and
        // returns /pages/item.html.
        if (path.contains("-") && path.contains(".html")) {
            int startPost = path.indexOf("/");
            // endPost is the first dot anywhere in the path, so a dot in an earlier segment cuts
            // there. For example, /v1.2/a.html gives /v1.html.
            int endPost = path.indexOf('.');
            if (!(startPost == -1 || endPost == -1)) {
                realPath = path.substring(startPost, endPost);
                Log.e("HtmlLinkToGrouterUtil", "realPath=" + realPath);
                String[] result = realPath.split("-");
                if (result != null) {
                    return result[0] + ".html";
                }
                return realPath + ".html";
            }
        } else {
            int startPost = path.indexOf("/");
            int endPost = path.indexOf('.');
            if (!(startPost == -1 || endPost == -1)) {
                realPath = path.substring(startPost, endPost);
                Log.e("HtmlLinkToGrouterUtil", "realPath=" + realPath);
                return realPath + ".html";
            } else if (!(startPost == -1 || endPost != -1)) {
                return path;
            }
        }
        return "";
    }
}
