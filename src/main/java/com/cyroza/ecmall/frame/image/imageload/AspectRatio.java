package com.cyroza.ecmall.frame.image.imageload;

/**
 * Width-to-height ratio of a requested image; the values are those of
 * {@link com.cyroza.mobile.frame.image.utils.AspectRatio}.
 */
public enum AspectRatio {
    RATIO_71_35(com.cyroza.mobile.frame.image.utils.AspectRatio.RATIO_71_35),
    RATIO_25_6(com.cyroza.mobile.frame.image.utils.AspectRatio.RATIO_25_6),
    RATIO_16_9(com.cyroza.mobile.frame.image.utils.AspectRatio.RATIO_16_9),
    RATIO_1_1(com.cyroza.mobile.frame.image.utils.AspectRatio.RATIO_1_1),
    RATIO_3_4(com.cyroza.mobile.frame.image.utils.AspectRatio.RATIO_3_4),
    RATIO_5_2(com.cyroza.mobile.frame.image.utils.AspectRatio.RATIO_5_2),
    UNSPECIFIED(com.cyroza.mobile.frame.image.utils.AspectRatio.UNSPECIFIED);

    private final com.cyroza.mobile.frame.image.utils.AspectRatio ratio;

    AspectRatio(com.cyroza.mobile.frame.image.utils.AspectRatio ratio) {
        this.ratio = ratio;
    }

    /** Width divided by height; 0 when unspecified. */
    public float getValue() {
        return ratio.getValue();
    }
}
