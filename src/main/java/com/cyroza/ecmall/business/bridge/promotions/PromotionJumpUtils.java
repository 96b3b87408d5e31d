/*
 * Routes a promotion URL to a screen. jumpToPromotion tries the Weex brand and dynamic handlers
 * first, but only when GBuildConfig has Weex enabled. It then tries SchemeUtils.handleScheme and
 * falls back to openWapSalesPage when nothing claims the URL. openWapSalesPage packs the URL,
 * source type and page name into the WapSales intent and chooses how to start it from the context
 * type, fragment and request code.
 */
package com.cyroza.ecmall.business.bridge.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.business.bridge.weex.WeexSchemeBridge;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

public class PromotionJumpUtils {
    public static void jumpToPromotion(Context context, String jumpUrl, String sourceType, String pageName, Bundle extras) {
        if (GBuildConfig.getInstance().isWeexDisabled()) {
            // With Weex disabled, only the scheme handler is tried before the web fallback.
            if (!SchemeUtils.handleScheme(context, jumpUrl)) {
                // The fallback passes no fragment and -1, so it always ends in a plain
                // startActivity.
                openWapSalesPage(context, null, jumpUrl, sourceType, pageName, extras, -1);
            }
        } else {
            boolean isBrand = WeexSchemeBridge.isBrandScheme(jumpUrl);
            BDebug.d("WeexSchemeBridge", "jumpToWap = " + isBrand);
            if (isBrand) {
                WeexSchemeBridge.openBrandScheme(context, jumpUrl);
            } else if (WeexSchemeBridge.isDynamicScheme(jumpUrl)) {
                WeexSchemeBridge.openWeexUrl(context, jumpUrl);
            } else if (!SchemeUtils.handleScheme(context, jumpUrl)) {
                openWapSalesPage(context, null, jumpUrl, sourceType, pageName, extras, -1);
            }
        }
    }

    public static void openWapSalesPage(Context context, Fragment fragment, String jumpUrl, String sourceType, String pageName, Bundle extras, int requestCode) {
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.home_WapSalesActivity);
        intent.putExtra("activityHtmlUrl", jumpUrl);
        intent.putExtra("com.cyroza.ecmall.EXTRA_SOURCE_TYPE", sourceType);
        intent.putExtra("com.cyroza.ecmall.EXTRA_PRE_PAGE_NAME", pageName);
        // Caller extras go in last and overwrite any of the three extras above that share a key.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Negative codes become -1; for example, -5 becomes -1 and takes the plain-start branch
        // unless a fragment is given.
        if (requestCode < 0) {
            requestCode = -1;
        }
        // With a FragmentActivity and a fragment, the request code, possibly -1, goes through
        // startActivityFromFragment. Otherwise a code of 0 or less, or a non-Activity context,
        // starts without a result. Only a positive code with an Activity context reaches
        // startActivityForResult.
        if (context instanceof FragmentActivity && fragment != null) {
            ((FragmentActivity) context).startActivityFromFragment(fragment, intent, requestCode);
        } else if (requestCode <= 0 || !(context instanceof Activity)) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
