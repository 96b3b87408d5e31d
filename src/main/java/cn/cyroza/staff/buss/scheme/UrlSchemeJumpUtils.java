/*
 * Opens a page for a URL by asking UrlCheckUtil for a code and dispatching on it. Native pages go
 * through GRouter with query values unpacked into a Bundle, and web, Weex and Flutter pages go to
 * fixed wrapper routes. Phone links go to PhoneUtils, and foreign hosts get a confirmation dialog
 * before an outside app is started. openUrl first lets SchemeUtils try the URL. getHtmlPath and
 * rebuildUrl both parse "name-a-b.html" paths: the first keeps only the leading name for route
 * lookup, the second turns the trailing parts into p1, p2 query values.
 */
package cn.cyroza.staff.buss.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cyroza.staff.buss.scheme.utils.FlutterUrlUtil;

import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;

import java.util.Set;

/**
 * url的scheme统一跳转
 */
public class UrlSchemeJumpUtils {
    /**
     * 处理指定url跳转页面
     *
     * @param context 上下文
     * @param url     url地址
     * @return true:已处理该地址 false:空地址或未处理的跳转地址
     */
    public static boolean openScheme(Context context, String url, boolean isHideWapPage) {
        // Returning here keeps an empty URL from reaching case 1, where it would show the error
        // toast.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean result = true;
        // Codes 1 and 2 report true with any context. Codes 0, 4, 5 and 6 need an Activity to
        // navigate from and report false otherwise.
        switch (UrlCheckUtil.checkUrl(context,url)){
            case 0:
                if (context instanceof Activity) {
                    routeToPage(context, url);
                } else {
                    return false;
                }
                break;
            case 1:
                // A phone link such as "tel:123" has no host, so checkUrl gives 1. Any URL
                // containing "tel:" anywhere is treated as a phone link.
                if (url.contains("tel:")) {
                    PhoneUtils.callPhone(context, url);
                } else {
                    Toast.makeText(context, "跳转地址错误：" + url, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                showExternalPageDialog(context, url);
                break;
            case 4:
                // Lets a caller turn down the web wrapper for code 4 and get false back. openUrl
                // passes false, so it opens the wrapper whenever it has an Activity.
                if(isHideWapPage){
                    return false;
                }
                if (context instanceof Activity) {
                    // Native, web and Weex pages are all started with the value 1122, while the
                    // Flutter route below is started without one.
                    GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", url).navigation((Activity) context, 1122);
                } else {
                    return false;
                }
                break;
            case 5:
                if (context instanceof Activity) {
                    GRouter.getInstance().build("/dynamic/weex").withString("dynamic_weex_url", url).navigation((Activity) context, 1122);
                }else{
                    return false;
                }
                break;
            case 6:
                if(context instanceof Activity){
                    GRouter.getInstance().build("/dynamic/flutter").withString("url", FlutterUrlUtil.getRoute(url)).navigation((Activity) context);
                }else{
                    return false;
                }

                break;

            // Any code without a case, such as 3, reports the URL as unhandled.
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * SchemeUtils gets the first chance at the URL. Only if it returns false does openScheme run,
     * with the web wrapper allowed.
     */
    public static boolean openUrl(Context context, String url) {
        if (SchemeUtils.handleScheme(context, url)) {
            return true;
        }
        return openScheme(context, url, false);
    }

    /**
     * Only called from case 0 after the instanceof check, so the Activity cast below cannot fail.
     */
    private static void routeToPage(Context context, String url) {
        // The adapter maps the raw URL to the route path from getHtmlPath and to a Bundle of
        // extras built from rebuildUrl.
        GRouter.getInstance().build(url).withParameterPraser(new ParametersPraserAdapter() {
            @Override
            public String getUrl(String url) {
                return UrlSchemeJumpUtils.getHtmlPath(url);
            }

            @Override
            public Bundle praser(String url) {
                final String rebuildUrl = rebuildUrl(url);
                // An empty path, or a dashed ".html" path with no slash, gives null here, and then
                // no Bundle is built.
                if (TextUtils.isEmpty(rebuildUrl)) {
                    return null;
                }

                Uri uri = Uri.parse(rebuildUrl);
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null && !keys.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("UrlMessage", url);
                    bundle.putString("UrlRebuildMessage", rebuildUrl);
                    for (String key : keys) {
                        bundle.putString(key, uri.getQueryParameter(key));
                    }
                    return bundle;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("UrlMessage", url);
                    bundle.putString("UrlRebuildMessage", rebuildUrl);
                    return bundle;
                }

            }


        }).navigation((Activity) context, 1122);
    }

    /**
     * 获取模块中对应html的路径
     */
    public static String getHtmlPath(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        Log.e("UrlSchemeJumpUtils", "scheme url=" + url);
        if (!TextUtils.isEmpty(path)) {
            // Dashed form: for path "/goods-12-3.html", realPath is "/goods-12-3" and its first
            // dash part gives "/goods.html". end is the first dot in the whole path, so a dot in
            // an earlier segment cuts realPath there.
            if (path.contains("-") && path.contains(".html")) {
                int start = path.indexOf("/");
                int end = path.indexOf('.');
                if (start != -1 && end != -1) {
                    String realPath = path.substring(start, end);
                    Log.e("UrlSchemeJumpUtils", "realPath=" + realPath);
                    String[] params = realPath.split("-");
                    if (params != null) {
                        return params[0] + ".html";
                    } else {
                        return realPath + ".html";
                    }
                }
            } else {
                // Reached when the path lacks a dash or lacks ".html". Everything after the first
                // dot becomes "html", so "/detail.htm" gives "/detail.html", and a path with no
                // dot is returned unchanged.
                int start = path.indexOf("/");
                int end = path.indexOf('.');
                if (start != -1 && end != -1) {
                    //html结尾没带模块名
                    String realPath = path.substring(start, end);
                    Log.e("UrlSchemeJumpUtils", "realPath=" + realPath);

                    return realPath + ".html";
                } else if (start != -1 && end == -1) {
                    //其他地址
                    return path;
                }
            }
        }

        // An empty or null path yields "", which checkUrl then passes to GRouter.exists as the
        // route to look up.
        return "";
    }

    private static String rebuildUrl(String url) {
        Uri uri = Uri.parse(url);
        String uriHost = uri.getHost();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        Log.e("UrlSchemeJumpUtils", "scheme url=" + url);
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("-") && path.contains(".html")) {
                int start = path.indexOf("/");
                int end = path.indexOf('.');
                if (start != -1 && end != -1) {
                    // start + 1 drops the leading slash, because the result is rejoined after host
                    // + "/".
                    String realPath = path.substring(start + 1, end);
                    Log.e("UrlSchemeJumpUtils", "realPath=" + realPath);
                    String[] params = realPath.split("-");
                    if (params != null) {
                        String modelName = "";

                        for (int i = 0; i < params.length; i++) {
                            if (i == 0) {
                                modelName = params[0] + ".html";
                            } else {
                                // The first extra part starts the query with "?" and later ones
                                // add "&". For "goods-12-3" the loop builds "goods.html", then
                                // "goods.html?p1=12", then "goods.html?p1=12&p2=3".
                                modelName += TextUtils.isEmpty(modelName) || !modelName.contains("?") ? "?" + "p" + i + "=" + params[i] : "&" + "p" + i + "=" + params[i];
                            }
                        }
                        Log.e("UrlSchemeJumpUtils", "modelName=" + modelName);

                        // The URL's original encoded query is appended after the p values, so
                        // "?from=home" ends up as "&from=home".
                        return scheme + "://" + uriHost + "/" + modelName + (TextUtils.isEmpty(query) ? "" : (modelName.contains("?") ? "&" : "?") + query);
                    }
                }

            } else {
                // Other paths are rebuilt from the scheme and the encoded scheme-specific part.
                // That keeps authority, path and query but drops any fragment.
                String realPath = Uri.parse(url).getEncodedSchemeSpecificPart();

                return scheme + ":" + realPath;
            }

            return null;
        }
        return null;
    }


    /**
     * Formats jumpUrl into the sch_ask_out_page message. Confirming sends an ACTION_VIEW intent so
     * another app opens the URL.
     */
    public static void showExternalPageDialog(final Context context,
                                              final String jumpUrl) {

        final CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setMessage(String.format(context.getString(R.string.sch_ask_out_page), jumpUrl))
                .setTitle(context.getString(R.string.sch_prompt))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveText(context.getString(R.string.sch_sure))
                .setNegativeText(context.getString(R.string.sch_button_cancel))
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no app handles the URL, startActivity throws, and the catch only
                        // dismisses the dialog.
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(jumpUrl);
                            intent.setData(content_url);
                            context.startActivity(intent);

                        } catch (Exception e) {
                            dialog.dismiss();
                        }

                    }
                }).build().show();

    }


}
