package com.cyroza.ecmall.business.scheme;

import android.content.Context;

import com.cyroza.ecmall.core.scheme.SchemeUtils;

/** Opens a link inside the app: an app link opens its screen, a web link the app's web screen. */
public class SchemeJumpUtil {

    /** False when nothing in the app handles the link. */
    public static boolean jump(Context context, String url) {
        return SchemeUtils.handleScheme(context, SchemeUtils.buildSchemeUrl(context, url));
    }
}
