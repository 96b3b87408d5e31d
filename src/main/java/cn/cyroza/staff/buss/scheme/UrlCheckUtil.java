/*
 * Classifies a URL into the code that UrlSchemeJumpUtils.openScheme switches on, with checks in a
 * fixed order so the first match wins: 1 for empty or lacking scheme or host, 2 for a host not on
 * the allow-list, 6 for a Flutter route, then 5 or 4 when GRouter has no route, else 0.
 */
package cn.cyroza.staff.buss.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.cyroza.staff.buss.scheme.utils.FlutterUrlUtil;
import cn.cyroza.staff.buss.scheme.utils.WeexURLUtil;

import com.cyroza.mobile.frame.router.GRouter;

public class UrlCheckUtil {
    public static int checkUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        Uri uri = Uri.parse(url);
        String uriHost = uri.getHost();
        String scheme = uri.getScheme();
        uri.getPath();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(uriHost) ) {
            return 1;
        }

        if(!WhiteHostUtil.isWhiteHost(context,uri.getHost())){
            return 2;
        }

        if(FlutterUrlUtil.hasRoute(url)){
            return 6;
        }

        String realPath = UrlSchemeJumpUtils.getHtmlPath(url);
        if(!GRouter.getInstance().exists(realPath)){
            return WeexURLUtil.isWeexUrl(url)?5:4;
        }
        return 0;
    }

}
