package com.cyroza.bus.poster.shareview.sharescale.activity;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareScreenUtils;

/**
 * Sizes of the activity poster: px fractions of the base box fitted into the screen (see
 * fitToScreen), text sizes in dp.
 */
public abstract class AbstractShareActivityScaleConfig {
    private float baseWidth;
    private float baseHeight;

    AbstractShareActivityScaleConfig(Context context) {
    }

    /** Fits the largest box with width/height ratio s into the screen. */
    void fitToScreen(Context context, float s) {
        int screenWidth = ShareScreenUtils.getScreenWidth(context);
        int screenHeight = ShareScreenUtils.getScreenHeight(context);
        float rh = screenWidth / s;
        if (rh <= screenHeight) {
            baseWidth = screenWidth;
            baseHeight = rh;
        } else {
            baseHeight = screenHeight;
            baseWidth = screenHeight * s;
        }
    }

    float getBaseWidth() {
        return baseWidth;
    }

    float getBaseHeight() {
        return baseHeight;
    }

    public abstract int getPosterWidth();

    public abstract int getPosterHeight();

    public abstract int getContentWidth();

    public abstract int getContentHeight();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract int getQrCodeWidth();

    public abstract int getQrCodeHeight();

    public abstract int getQrCodeMargin();

    public abstract int getTextWidth();

    public abstract int getTextMargin();

    public abstract int getAvatarSize();

    public abstract int getAvatarMargin();

    public abstract int getLogoSize();

    public abstract int getLogoMargin();

    public abstract int getBottomMargin();

    public abstract float getTitleTextSize();

    public abstract float getPriceTextSize();

    public abstract float getTipTextSize();

    public abstract float getDescTextSize();
}
