package com.cyroza.ecmall.frame.image.imageload;

/** Width of a requested image as a share of the screen width. */
public enum ImageWidth {
    IMAGE_WIDTH_1(1f),
    IMAGE_WIDTH_1_2(1f / 2),
    IMAGE_WIDTH_1_4(1f / 4),
    IMAGE_WIDTH_1_8(1f / 8);

    private final float fraction;

    ImageWidth(float fraction) {
        this.fraction = fraction;
    }

    public float getFraction() {
        return fraction;
    }
}
