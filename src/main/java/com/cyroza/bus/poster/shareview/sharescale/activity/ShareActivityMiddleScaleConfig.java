/*
 * Supplies pixel sizes for the middle preview layout. Each dimension getter multiplies the base
 * width or height, set in the constructor by fitToScreen, by a fixed fraction and truncates to
 * int. Text sizes are constants that do not follow the screen.
 */
package com.cyroza.bus.poster.shareview.sharescale.activity;

import android.content.Context;

public class ShareActivityMiddleScaleConfig extends AbstractShareActivityScaleConfig {

    /**
     * Field initializers run after super(context) returns, so this value is already set when the
     * constructor body passes it to fitToScreen.
     */
    private float scale = 0.56179774F;

    public ShareActivityMiddleScaleConfig(Context context) {
        super(context);
        fitToScreen(context, scale);
    }

    @Override
    public int getPosterWidth() {
        // With a base width of 1000 this gives 771 px; the int cast truncates, so 999 gives 770.
        return (int) (getBaseWidth() * 0.771);
    }

    @Override
    public int getPosterHeight() {
        return (int) (getBaseHeight() * 0.573);
    }

    @Override
    public int getContentWidth() {
        return (int) (getBaseWidth() * 0.772);
    }

    @Override
    public int getContentHeight() {
        return (int) (getBaseHeight() * 0.573);
    }

    @Override
    public int getImageWidth() {
        return (int) (getBaseWidth() * 0.772);
    }

    @Override
    public int getImageHeight() {
        return (int) (getBaseHeight() * 0.34);
    }

    @Override
    public int getQrCodeWidth() {
        return (int) (getBaseWidth() * 0.18);
    }

    @Override
    public int getQrCodeHeight() {
        // Taken from base width, like the QR width, so the QR code comes out square, e.g. 180 x
        // 180 for a base width of 1000.
        return (int) (getBaseWidth() * 0.18);
    }

    @Override
    public int getQrCodeMargin() {
        return (int) (getBaseWidth() * 0.034);
    }

    /**
     * Derived from the base width, e.g. 700 px for a base width of 1000.
     */
    @Override
    public int getTextWidth() {
        return (int) (getBaseWidth() * 0.7);
    }

    @Override
    public int getTextMargin() {
        return (int) (getBaseHeight() * 0.018);
    }

    @Override
    public int getAvatarSize() {
        return (int) (getBaseWidth() * 0.12);
    }

    @Override
    public int getAvatarMargin() {
        return (int) (getBaseHeight() * 0.022);
    }

    @Override
    public int getLogoSize() {
        return (int) (getBaseWidth() * 0.109);
    }

    @Override
    public int getLogoMargin() {
        return (int) (getBaseWidth() * 0.011);
    }

    @Override
    public int getBottomMargin() {
        // Derived from base height, e.g. a base height of 2000 gives 340 px.
        return (int) (getBaseHeight() * 0.170d);
    }

    @Override
    public float getTitleTextSize() {
        // Text sizes are fixed and do not change with the base size.
        return 15f;
    }

    @Override
    public float getPriceTextSize() {
        return 14f;
    }

    @Override
    public float getTipTextSize() {
        return 9f;
    }

    @Override
    public float getDescTextSize() {
        return 10f;
    }
}
