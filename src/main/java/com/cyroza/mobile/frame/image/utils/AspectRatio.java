/*
 * Names fixed aspect ratios, each holding width divided by height as a float, e.g. 16 / 9 gives
 * 1.7777778. UNSPECIFIED holds 0 and the last three hold negative markers, so getValue() is a
 * usable quotient only when positive.
 */
package com.cyroza.mobile.frame.image.utils;

public enum AspectRatio {

    /**
     * 比例：71:35
     */
    RATIO_71_35(2.0285714F),
    /**
     * 比例：25:6
     */
    RATIO_25_6(4.1666665F),
    /**
     * 比例：16:9
     */
    RATIO_16_9(1.7777778F),
    /**
     * 比例：1:1
     */
    RATIO_1_1(1.0F),
    /**
     * 比例：3:4
     */
    RATIO_3_4(0.75F),
    /**
     * 比例：5:2
     */
    RATIO_5_2(2.5F),
    /**
     * 不指定比例
     */
    UNSPECIFIED(0F),
    /**
     * 标记值，宽:高-->78:244
     */
    RATIO_78_244(-1F),
    /**
     * 标记值，宽:高-->244:78
     */
    RATIO_244_78(-2F),
    /**
     * 标记值，宽:高-->78:78
     */
    RATIO_78_78(-3F);

    private final float value;

    AspectRatio(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

}
