/*
 * Serializable share payload carrying a title, content, target URL, local or network image, and
 * product ids. K_SHARE_EXTRA and K_SHARE_TYPE are key strings, and SHARE_TYPE_LINK (1) and
 * SHARE_TYPE_PIC (2) are type values; callers decide how the keys and values are paired.
 */
package com.cyroza.ecmall.business.bridge.share;

import java.io.Serializable;

public class ShareExtra implements Serializable {
    public static final String K_SHARE_EXTRA = "shareExtra";
    public static final String K_SHARE_TYPE = "shareType";
    public static final int SHARE_TYPE_LINK = 1;
    public static final int SHARE_TYPE_PIC = 2;
    public String content;
    public String localImageUrl;
    public String netImageUrl;
    public String productId;
    public String skuId;
    public String stid;
    public String targetUrl;
    public String title;
}
