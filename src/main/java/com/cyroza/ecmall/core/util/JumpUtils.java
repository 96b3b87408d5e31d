/*
 * Builds deep-link Intents of the form <base_scheme>://<fragment> from string resources. It
 * resolves them through IntentResolveInfoUtils to an activity in the app's own process. The two
 * builders differ only when resolution fails: the deprecated one falls back to the implicit
 * ACTION_VIEW intent, and the other returns null.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyroza.ecmall.core.R;

public class JumpUtils {

    public static String PUSH_SERVICE = "pushSertvice";
    public static String PUSH_SIGN = "pushsign";
    /**
     * 构建控制层跳转的DeepLink,解析不到时返回原隐式intent
     */
    @Deprecated
    public static Intent buildDeprecatedUrlIntent(Context context, int urlFragment) {
        // 构建跳转Uri
        String urlString = String.format("%s://%s", context.getString(R.string.base_scheme), context.getString(urlFragment));
        Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        // 解析
        Intent deepLinkIntent = IntentResolveInfoUtils.resolveIntent(context, targetIntent);
        return (deepLinkIntent != null) ? deepLinkIntent : targetIntent;
    }

    /**
     * 构建控制层跳转的DeepLink,解析不到时返回null
     */
    public static Intent buildUrlIntent(Context context, int urlFragment) {
        // 构建跳转Uri
        String urlString = String.format("%s://%s", context.getString(R.string.base_scheme), context.getString(urlFragment));
        Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        // 解析
        Intent deepLinkIntent = IntentResolveInfoUtils.resolveIntent(context, targetIntent);
        // Callers must handle null, because an unresolved link has no implicit fallback here.
        return (deepLinkIntent != null) ? deepLinkIntent : null;
    }

}
