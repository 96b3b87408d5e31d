/*
 * Supplies pixel sizes for the small preview layout. Poster, content and image width are 0.64 of
 * the base width set by fitToScreen, and every other dimension is a fixed fraction of base width
 * or height, truncated to int. Each text size is smaller than in the middle and background
 * activity configs.
 */
package com.cyroza.bus.poster.shareview.sharescale.activity;

import android.content.Context;

public class ShareActivitySmallScaleConfig extends AbstractShareActivityScaleConfig {

    /**
     * Assigned by its initializer after super(context) returns, so fitToScreen in the constructor
     * body receives this value.
     */
    private float scale = 0.5622189F;

    public ShareActivitySmallScaleConfig(Context context) {
        super(context);
        fitToScreen(context, scale);
    }

    @Override
    public int getPosterWidth() {
        return (int) (getBaseWidth() * 0.64);
    }

    @Override
    public int getPosterHeight() {
        // Poster height comes from base height, e.g. 956 px for a base height of 2000.
        return (int) (getBaseHeight() * 0.478);
    }

    @Override
    public int getContentWidth() {
        return (int) (getBaseWidth() * 0.64);
    }

    @Override
    public int getContentHeight() {
        return (int) (getBaseHeight() * 0.478);
    }

    @Override
    public int getImageWidth() {
        // Image width is the content width, e.g. 640 px for a base width of 1000.
        return (int) (getBaseWidth() * 0.64);
    }

    @Override
    public int getImageHeight() {
        return (int) (getBaseHeight() * 0.276);
    }

    @Override
    public int getQrCodeWidth() {
        return (int) (getBaseWidth() * 0.15);
    }

    @Override
    public int getQrCodeHeight() {
        // QR height is 0.149 of base width against 0.15 for its width, so a base width of 1000
        // gives 150 wide by 149 high rather than square.
        return (int) (getBaseWidth() * 0.149);
    }

    @Override
    public int getQrCodeMargin() {
        return (int) (getBaseWidth() * 0.028);
    }

    @Override
    public int getTextWidth() {
        return (int) (getBaseWidth() * 0.581);
    }

    @Override
    public int getTextMargin() {
        return (int) (getBaseHeight() * 0.015);
    }

    @Override
    public int getAvatarSize() {
        return (int) (getBaseWidth() * 0.1);
    }

    @Override
    public int getAvatarMargin() {
        return (int) (getBaseHeight() * 0.019);
    }

    @Override
    public int getLogoSize() {
        return (int) (getBaseWidth() * 0.091);
    }

    @Override
    public int getLogoMargin() {
        return (int) (getBaseWidth() * 0.009);
    }

    @Override
    public int getBottomMargin() {
        // Bottom margin comes from base height, e.g. 26 px for a base height of 2000.
        return (int) (getBaseHeight() * 0.013);
    }

    @Override
    public float getTitleTextSize() {
        return 12f;
    }

    @Override
    public float getPriceTextSize() {
        return 11f;
    }

    @Override
    public float getTipTextSize() {
        return 8f;
    }

    @Override
    public float getDescTextSize() {
        return 9f;
    }
}
