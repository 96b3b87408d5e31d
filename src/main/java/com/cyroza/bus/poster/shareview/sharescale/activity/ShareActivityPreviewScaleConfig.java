/*
 * Supplies pixel sizes for the background preview layout. Poster, content and image width fill the
 * whole base size set by fitToScreen, and the other dimensions are fixed fractions of base width
 * or height, truncated to int. Text sizes are constants.
 */
package com.cyroza.bus.poster.shareview.sharescale.activity;

import android.content.Context;

public class ShareActivityPreviewScaleConfig extends AbstractShareActivityScaleConfig {

    /**
     * Assigned by its initializer before the constructor body runs, so fitToScreen receives this
     * value.
     */
    private float scale = 0.7560484F;

    public ShareActivityPreviewScaleConfig(Context context) {
        super(context);
        fitToScreen(context, scale);
    }

    @Override
    public int getPosterWidth() {
        return (int) (getBaseWidth());
    }

    @Override
    public int getPosterHeight() {
        return (int) (getBaseHeight());
    }

    @Override
    public int getContentWidth() {
        return (int) (getBaseWidth());
    }

    @Override
    public int getContentHeight() {
        return (int) (getBaseHeight());
    }

    @Override
    public int getImageWidth() {
        return (int) (getBaseWidth());
    }

    @Override
    public int getImageHeight() {
        // The image takes 0.579 of base height, e.g. 1158 px of 2000.
        return (int) (getBaseHeight() * 0.579);
    }

    @Override
    public int getQrCodeWidth() {
        return (int) (getBaseWidth() * 0.22);
    }

    @Override
    public int getQrCodeHeight() {
        // QR height and width use different fractions of base width, e.g. 220 wide by 235 high for
        // a base width of 1000.
        return (int) (getBaseWidth() * 0.235);
    }

    @Override
    public int getQrCodeMargin() {
        // A margin taken from base height rather than width, e.g. 120 px for a base height of
        // 2000.
        return (int) (getBaseHeight() * 0.06d);
    }

    @Override
    public int getTextWidth() {
        return (int) (getBaseWidth() * 0.841);
    }

    @Override
    public int getTextMargin() {
        return (int) (getBaseHeight() * 0.032);
    }

    @Override
    public int getAvatarSize() {
        return (int) (getBaseWidth() * 0.157);
    }

    @Override
    public int getAvatarMargin() {
        return (int) (getBaseHeight() * 0.0391d);
    }

    @Override
    public int getLogoSize() {
        return (int) (getBaseWidth() * 0.143);
    }

    @Override
    public int getLogoMargin() {
        return (int) (getBaseWidth() * 0.011);
    }

    @Override
    public int getBottomMargin() {
        return (int) (getBaseHeight() * 0.032);
    }

    @Override
    public float getTitleTextSize() {
        return 19f;
    }

    @Override
    public float getPriceTextSize() {
        return 15f;
    }

    @Override
    public float getTipTextSize() {
        return 12f;
    }

    @Override
    public float getDescTextSize() {
        return 12f;
    }
}
