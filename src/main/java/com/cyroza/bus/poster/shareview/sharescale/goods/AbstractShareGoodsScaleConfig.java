package com.cyroza.bus.poster.shareview.sharescale.goods;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareScreenUtils;

/**
 * Sizes of the goods poster: px fractions of the design box fitted into the screen, text sizes in
 * dp.
 */
public abstract class AbstractShareGoodsScaleConfig {
    private int screenWidth;
    private int screenHeight;
    /** The user's font scale: most poster texts follow it. */
    float fontScale = 1f;

    AbstractShareGoodsScaleConfig() {
    }

    /**
     * Fits the largest box of the design's width/height ratio into the screen: the sizes are
     * fractions of that box.
     */
    void applyAspectRatio(Context context, float ratio) {
        int width = ShareScreenUtils.getScreenWidth(context);
        int height = ShareScreenUtils.getScreenHeight(context);
        if (width / ratio <= height) {
            screenWidth = width;
            screenHeight = (int) (width / ratio);
        } else {
            screenHeight = height;
            screenWidth = (int) (height * ratio);
        }
        fontScale = context.getResources().getConfiguration().fontScale;
    }

    int getScreenWidth() {
        return screenWidth;
    }

    int getScreenHeight() {
        return screenHeight;
    }

    public abstract float getBadgeTextSize();

    public abstract float getCountTextSize();

    public abstract float getDescTextSize();

    public abstract float getHintTextSize();

    public abstract float getLineHeightFactor();

    public abstract float getLineSpacing();

    public abstract float getNameTextSize();

    public abstract float getOriginalPriceSize();

    public abstract float getPriceTextSize();

    public abstract float getStampTextSize();

    public abstract float getStrokeWidth();

    public abstract float getSubtitleTextSize();

    public abstract float getTagTextSize();

    public abstract float getTimeTextSize();

    public abstract float getTitleTextSize();

    public abstract int getAvatarGap();

    public abstract int getBadgeHeight();

    public abstract int getBadgeWidth();

    public abstract int getBannerWidth();

    public abstract int getBottomGap();

    public abstract int getCardHeight();

    public abstract int getCardWidth();

    public abstract int getCornerRadius();

    public abstract int getDividerSpacing();

    public abstract int getDividerWidth();

    public abstract int getFooterHeight();

    public abstract int getIconSpacing();

    public abstract int getImageHeight();

    public abstract int getImageWidth();

    public abstract int getLabelGap();

    public abstract int getLabelSpacing();

    public abstract int getListWidth();

    public abstract int getMaxLines();

    public abstract int getMinLines();

    public abstract int getOffset();

    public abstract int getPadding();

    public abstract int getPriceHeight();

    public abstract int getQrSize();

    public abstract int getRibbonWidth();

    public abstract int getSmallGapWidth();

    public abstract int getStampHeight();

    public abstract int getStampWidth();

    public abstract int getTagHeight();

    public abstract int getThumbHeight();

    public abstract int getThumbWidth();

    public abstract int getTopGap();
}
