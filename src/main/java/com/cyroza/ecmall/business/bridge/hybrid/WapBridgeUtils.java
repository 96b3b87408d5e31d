/*
 * Opens an H5 page for a URL by trying three handlers in order. SchemeUtils handles custom schemes
 * first, then HtmlLinkToGrouterUtil tries a GRouter native route. Only if both decline does the
 * WapSales web activity open, with the URL in the activityHtmlUrl extra. The three methods differ
 * only in this last fallback.
 */
package com.cyroza.ecmall.business.bridge.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

public class WapBridgeUtils {

    /**
     * 打开指定url 的h5页面
     * @param context
     * @param url
     */
    public static void openWapSales(Context context, String url) {
        //最开始就优先处理自定义scheme方式
        if(SchemeUtils.handleScheme(context,url)){
            return ;
        }
        //检测是否可由GRouter打开
        if(HtmlLinkToGrouterUtil.openGrouterLink(context, url)){
            return;
        }
        // Reached only when neither handler took the URL, so the web page is the last resort.
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.home_WapSalesActivity);
        intent.putExtra("activityHtmlUrl", url);
        context.startActivity(intent);
    }

    /**
     * 打开指定name 和url 的hybird页面
     * @param context
     * @param activityName
     * @param url
     */
    public static void openWapSalesNamed(Context context, String activityName, String url) {
        //最开始就优先处理自定义scheme方式
        if(SchemeUtils.handleScheme(context,url)){
            return ;
        }
        //检测是否可由GRouter打开
        if(HtmlLinkToGrouterUtil.openGrouterLink(context,url)){
            return;
        }

        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.home_WapSalesActivity);
        // activityName is used only on this fallback path; the two handlers before it receive just
        // the URL.
        intent.putExtra("activityName", activityName);
        intent.putExtra("activityHtmlUrl", url);
        context.startActivity(intent);
    }

    /**
     * 打开指定url 的h5页面，用于startForResult启动
     * @param activity
     * @param requestCode
     * @param url
     */
    public static void openWapSalesForResult(Activity activity, int requestCode, String url) {
        //最开始就优先处理自定义scheme方式
        if(SchemeUtils.handleScheme(activity,url)){
            return ;
        }
        //检测是否可由GRouter打开
        if(HtmlLinkToGrouterUtil.openGrouterLink(activity,url)){
            return;
        }
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(activity, R.string.home_WapSalesActivity);
        intent.putExtra("activityHtmlUrl", url);
        // requestCode is used only on this fallback path. A URL taken by the router handler is
        // started with that handler's own code, 1122.
        activity.startActivityForResult(intent, requestCode);
    }
}
