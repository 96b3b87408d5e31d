package com.cyroza.mobile.frame.image.glide;

/**
 * The preferred format for in memory decoded bitmaps.
 */
public enum  GDecodeFormat {
    PREFER_ARGB_8888,

    @Deprecated
    PREFER_ARGB_8888_DISALLOW_HARDWARE,

    PREFER_RGB_565;

    /**
     * Defaults to the deprecated value, keeping hardware bitmaps disallowed.
     */
    public static final GDecodeFormat DEFAULT = PREFER_ARGB_8888_DISALLOW_HARDWARE;
}
