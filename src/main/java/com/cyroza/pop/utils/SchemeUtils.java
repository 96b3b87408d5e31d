/*
 * Rewrites web URLs on allow-listed hosts into the app's own scheme, then builds and optionally
 * starts an explicit intent for the matching in-app activity. openScheme and openSchemeFromNative
 * go through buildIntent to createIntent, which converts with toAppScheme. convertUrl checks the
 * host with isWhiteHost, which loads the allow list and default host into static fields on first
 * use. The converted URI is resolved against activities in the caller's process; on a miss,
 * buildFallbackIntent converts again with a second host and resolves once more.
 */
package com.cyroza.pop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.popcomlib.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeUtils
{
    public static String SCHEME_KEY = "scheme";
    /**
     * Stays null until loadWhiteHosts finds the array resource, so each isWhiteHost call retries
     * the load until then.
     */
    private static String[] whiteHosts;
    /**
     * Set only by loadWhiteHosts, so it is valid only after isWhiteHost has run; convertUrl calls
     * isWhiteHost before reading it.
     */
    private static String defaultHost;

    /**
     * The debug or release string-array is chosen by PopConfig.isPopEnabled() and looked up by
     * name at runtime; a missing array gives id 0 and only a log line.
     */
    private static void loadWhiteHosts(Context context)
    {
        defaultHost = "m.shop.example";
        String schemeResName = "";
        if (PopConfig.isPopEnabled())
        {
            schemeResName = "sch_uri_host_white_debug";
        } else
        {
            schemeResName = "sch_uri_host_white_release";
        }
        int schemeList = context.getResources().getIdentifier(schemeResName, "array", context.getPackageName());
        if (schemeList == 0)
        {
            LogUtils.log("res/values/strings.xml scheme_white_host_debug or scheme_white_host_release is missing!");
        } else
        {
            whiteHosts = context.getResources().getStringArray(schemeList);
        }

    }

    /**
     * Returns the decoded value of field, or null when the URI is null or lacks the parameter.
     */
    public static String getQueryParam(Uri schemeUri, String field)
    {
        if (schemeUri != null && schemeUri.getQueryParameter(field) != null)
        {
            return schemeUri.getQueryParameter(field);
        }
        return null;
    }

    /**
     * Accepts a full URL or a bare host: a bare host such as "a.b.com" parses with no host, so the
     * string itself is matched.
     */
    public static boolean isWhiteHost(Context context, String schemeUrl)
    {
        if (whiteHosts == null)
        {
            loadWhiteHosts(context);
        }
        if (TextUtils.isEmpty(schemeUrl))
        {
            return false;
        }
        String parsedHost = Uri.parse(schemeUrl).getHost();
        String candidate = TextUtils.isEmpty(parsedHost) ? schemeUrl : parsedHost;
        List<String> list = Arrays.asList(whiteHosts);
        for (String host : list)
        {
            if (matchesHost(candidate, host))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores case and trims the allow-list entry. Entry "b.com" matches "b.com" and "x.b.com" but
     * not "xb.com"; entry ".b.com" matches "x.b.com" and "b.com".
     */
    private static boolean matchesHost(String host, String whiteHost)
    {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(whiteHost))
        {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String w = whiteHost.trim().toLowerCase(Locale.US);
        if (w.startsWith("."))
        {
            return h.endsWith(w) || h.equals(w.substring(1));
        }
        return h.equals(w) || h.endsWith("." + w);
    }

    /**
     * Same as convertUrl with no target host, so allow-listed URLs get the default host.
     */
    public static String toAppScheme(Context context, String url)
    {
        return convertUrl(context, url, null);
    }

    /**
     * Returns null unless the scheme equals one of the two http_scheme string resources, the host
     * is present and allow-listed, and the path is non-empty. The result always uses
     * R.string.http_scheme as its scheme and the chosen host in place of the original.
     */
    public static String convertUrl(Context context, String url, String targetHost)
    {
        Uri schemeUri = Uri.parse(url);
        String host = schemeUri.getHost();
        String schemePrefix = schemeUri.getScheme();
        String part = schemeUri.getPath();
        String q = schemeUri.getEncodedQuery();
        if (TextUtils.isEmpty(schemePrefix))
        {
            return null;
        } else if (!(context.getResources().getString(R.string.http_scheme).equals(schemePrefix) || context.getResources().getString(R.string.http_schemes).equals(schemePrefix)))
        {
            return null;
        }
        String appScheme = context.getResources().getString(R.string.http_scheme);
        if (TextUtils.isEmpty(host))
        {
            return null;
        }
        String schemeHost = "";
        if (isWhiteHost(context, host))
        {
            if (!TextUtils.isEmpty(targetHost))
            {
                schemeHost = targetHost;
            } else
            {
                schemeHost = defaultHost;
            }
            // The host is taken literally, and only its first occurrence in the URL is
            // replaced.
            final String devUrl = url.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(schemeHost));
            LogUtils.log("scheme url=" + devUrl);
            if (!TextUtils.isEmpty(part))
            {
                // start is the first "/" and end the last ".", so subfolders stay in the name
                // and only the last segment is split.
                // For example, "/shop/item-1.html" gives "shop/item.html?p1=1".
                if (part.contains("-") && part.contains(".html"))
                {
                    int start = part.indexOf("/");
                    int end = part.lastIndexOf(".");
                    if (start != -1 && end != -1)
                    {
                        // "/name-a-b.html" becomes "name.html?p1=a&p2=b"
                        String realPath = part.substring(start + 1, end);
                        LogUtils.log("realPath=" + realPath);
                        String folder = realPath.substring(0, realPath.lastIndexOf("/") + 1);
                        // A trailing dash, as in "item-.html", leaves one segment because split
                        // drops trailing empty strings, so no p parameters are added.
                        String[] pas = realPath.substring(folder.length()).split("-");
                        if (pas != null)
                        {
                            String modelName = "";
                            // Segment 0 names the page and segment i becomes parameter p plus i;
                            // the first parameter gets "?" and later ones "&".
                            for (int i = 0; i < pas.length; i++)
                            {
                                if (i == 0)
                                {
                                    modelName = folder + pas[0] + ".html";
                                } else
                                {
                                    modelName = modelName + ((!TextUtils.isEmpty(modelName) && modelName.contains("?")) ? ("&p" + i + "=" + pas[i]) : ("?p" + i + "=" + pas[i]));
                                }
                            }
                            LogUtils.log("modelName=" + modelName);
                            String qInfo = "";
                            // The original encoded query follows the generated parameters:
                            // "/shop/item-1-2.html?x=y" ends as "shop/item.html?p1=1&p2=2&x=y".
                            if (!TextUtils.isEmpty(q))
                            {
                                qInfo = q;
                                qInfo = ((modelName.contains("?") == true ? "&" : "?")) + qInfo;
                            }
                            return appScheme + "://" + schemeHost + "/" + modelName + qInfo;
                        }
                    } else
                    {
                        return null;
                    }
                } else
                {
                    // Paths without both "-" and ".html" keep their shape: the host-replaced URL's
                    // scheme-specific part, such as "//newhost/page?x=1", follows the app scheme
                    // and ":".
                    Uri uri = Uri.parse(devUrl);
                    return appScheme + ":" + uri.getEncodedSchemeSpecificPart();
                }
            } else
            {
                return null;
            }
        } else
        {
            // A host not on the list falls through to null.
            LogUtils.log(host + " not in whitehost");
        }
        return null;
    }

    /**
     * Same as openScheme, with the intent's scheme_from extra set to "scheme_from_native".
     */
    public static boolean openSchemeFromNative(Context context, String schemeUrl)
    {
        String schemeFrom = "scheme_from_native";
        return openScheme(context, schemeUrl, schemeFrom);
    }

    /**
     * An intentFlag of -1 means createIntent adds no extra flags.
     */
    private static Intent buildIntent(Context context, String url, String schemeFrom, boolean needOpen, Bundle bundle, String param)
    {
        int intentFlag = -1;
        return createIntent(context, url, schemeFrom, needOpen, bundle, param, intentFlag);

    }


    /**
     * Converts the URL, resolves it to an activity in this process, and on a miss falls back to
     * buildFallbackIntent; null means no usable intent was found.
     */
    private static Intent createIntent(Context context, String url, String schemeFrom, boolean needOpen, Bundle bundle, String param, int intentFlag)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        String checkUrl = toAppScheme(context, url);
        LogUtils.log("scheme checkUrl=" + checkUrl);
        if (!TextUtils.isEmpty(checkUrl))
        {
            Uri uri = Uri.parse(checkUrl);
            if (uri != null)
            {
                getQueryParam(uri, "uid");
                getQueryParam(uri, "stid");
            }
            Intent schemeIntent = new Intent(Intent.ACTION_VIEW, uri);
            schemeIntent.addCategory(context.getResources().getString(R.string.http_scheme_category));
            // The implicit intent serves only for resolution; toIntent replaces it with one
            // carrying just the component, which is why action, category and data are set again
            // below.
            ResolveInfo info = IntentResolveInfoUtils.resolveActivity(context, schemeIntent);
            schemeIntent = IntentResolveInfoUtils.toIntent(info);
            if (schemeIntent == null)
            {
                LogUtils.log("scheme checkSchemeIsAvaild=false");
                schemeIntent = buildFallbackIntent(context, url);
                if (schemeIntent == null)
                    return null;
            } else
            {
                LogUtils.log("scheme checkSchemeIsAvaild=true");
                schemeIntent.setAction(Intent.ACTION_VIEW);
                schemeIntent.addCategory(context.getResources().getString(R.string.http_scheme_category));
                schemeIntent.setData(uri);
            }
            // Extras are added on both paths: the source tag, the original web URL, then any
            // caller bundle, which can overwrite these keys because it is added last.
            schemeIntent.putExtra("scheme_from", schemeFrom);
            schemeIntent.putExtra("schemeUrl", url);
            if (bundle != null)
            {
                schemeIntent.putExtras(bundle);
            }
            if (intentFlag != -1)
                schemeIntent.addFlags(intentFlag);
            if (needOpen)
            {
                boolean isSingleTask = false;
                if (info != null && info.activityInfo != null && ActivityInfo.LAUNCH_SINGLE_TASK == info.activityInfo.launchMode)
                {
                    isSingleTask = true;
                }
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity))
                    schemeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A singleTask target or a non-Activity caller is started plainly; otherwise the
                // Activity starts it for a result with request code 1008. On the fallback path
                // info is null, so singleTask is never detected there.
                if (isSingleTask || !(context instanceof Activity))
                    context.startActivity(schemeIntent);
                else
                    ((Activity) context).startActivityForResult(schemeIntent, 1008);
            }
            return schemeIntent;
        }
        return null;

    }

    /**
     * Repeats conversion and resolution with a second fixed host; returns null when conversion
     * fails or no activity in this process matches, because toIntent then yields null.
     */
    private static Intent buildFallbackIntent(Context context, String url)
    {
        Intent ret = null;
        String fallbackUrl = convertUrl(context, url, "m.mall.example");
        LogUtils.log("scheme checkUrl=" + fallbackUrl);
        if (!TextUtils.isEmpty(fallbackUrl))
        {
            Uri uri = Uri.parse(fallbackUrl);
            Intent schemeIntent = new Intent(Intent.ACTION_VIEW, uri);
            schemeIntent.addCategory(context.getResources().getString(R.string.http_scheme_category));
            ResolveInfo info = IntentResolveInfoUtils.resolveActivity(context, schemeIntent);
            schemeIntent = IntentResolveInfoUtils.toIntent(info);
            if (schemeIntent != null)
            {
                LogUtils.log("scheme checkSchemeIsAvaild=true");
                schemeIntent.setAction(Intent.ACTION_VIEW);
                schemeIntent.addCategory(context.getResources().getString(R.string.http_scheme_category));
                schemeIntent.setData(uri);
            }
            ret = schemeIntent;
        }
        return ret;
    }

    /**
     * Opens the URL immediately, with no extra bundle.
     */
    public static boolean openScheme(Context context, String schemeUrl, String schemeFrom)
    {
        return openScheme(context, schemeUrl, schemeFrom, true, null, "");
    }

    /**
     * Returns true when an intent was built; with needOpen it has also been passed to a start
     * call, but true does not report whether the activity actually launched.
     */
    public static boolean openScheme(Context context, String url, String schemeFrom, boolean needOpen, Bundle bundle, String param)
    {
        boolean ret = false;
        if (TextUtils.isEmpty(url))
            return ret;
        Intent intent = buildIntent(context, url, schemeFrom, needOpen, bundle, param);
        if (intent != null)
        {
            ret = true;
        }
        return ret;
    }
}
