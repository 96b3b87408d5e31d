package com.cyroza.im.chat.customexpression.constants;

import com.cyroza.im.manager.UrlManager;

public class IMCustomExpressionUrlConatants {
    /**
     * Custom expression requests use the same base URL as UrlManager.imGroupAltUrl, without its closing "/": the
     * callers append paths that start with "/".
     */
    public static final String baseUrl = UrlManager.imGroupAltUrl.replaceAll("/$", "");
}
