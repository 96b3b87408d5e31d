package com.cyroza.bus.poster.shareview.sharescale.puzzle;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareScreenUtils;

/**
 * Sizes of the goods puzzle poster: px fractions of the design box fitted into the screen (its
 * height by the number of pictures, see applyLayoutLevel), text sizes in dp.
 */
public abstract class AbstractSharePuzzleGoodsScaleConfig {
    private int screenWidth;
    private int screenHeight;

    AbstractSharePuzzleGoodsScaleConfig() {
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

    public abstract float getLabelTextSize();

    public abstract float getLineHeightFactor();

    public abstract float getNameTextSize();

    public abstract float getOriginalPriceSize();

    public abstract float getPriceTextSize();

    public abstract float getStrokeWidth();

    public abstract float getSubtitleTextSize();

    public abstract float getTagTextSize();

    public abstract float getTimeTextSize();

    public abstract float getTipTextSize();

    public abstract float getTitleTextSize();

    public abstract int getAvatarGap();

    public abstract int getBadgeWidth();

    public abstract int getBottomGap();

    public abstract int getCardWidth();

    public abstract int getCornerRadius();

    public abstract int getDividerSpacing();

    public abstract int getDividerWidth();

    public abstract int getGapWidth();

    public abstract int getIconSize();

    public abstract int getImageHeight();

    public abstract int getImageWidth();

    public abstract int getLabelGap();

    public abstract int getLevelWidth(int level);

    public abstract int getLineSpacing();

    public abstract int getListWidth();

    public abstract int getQrSize();

    public abstract int getRibbonWidth();

    public abstract int getStampTextSize();

    public abstract int getStampWidth();

    public abstract int getTagHeight();

    public abstract int getTagWidth();

    public abstract int getThumbWidth();

    public abstract int getTopGap();

    public abstract int getUnusedSize();

    public abstract void applyLayoutLevel(Context context, int level);
}
