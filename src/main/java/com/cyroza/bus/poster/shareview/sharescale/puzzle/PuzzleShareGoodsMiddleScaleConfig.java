/*
 * Maps pixel sizes from a 750-wide puzzle design onto the current screen. The design height
 * depends on a template level, and the scale is getBaseHeight() / 484, chosen by the variant. The
 * constructor sets scale, then calls applyLayoutLevel with level 1, which sets designHeight to 781
 * and passes the resulting aspect ratio to the inherited applyAspectRatio. Width-based getters use
 * the fixed 750. Height-based getters read designHeight, so their results change after any later
 * applyLayoutLevel call.
 */
package com.cyroza.bus.poster.shareview.sharescale.puzzle;

import android.content.Context;

/**
 * 缩放配置-484变体
 */

public class PuzzleShareGoodsMiddleScaleConfig extends AbstractSharePuzzleGoodsScaleConfig {
    //设计稿边长
    private final float designWidth = 750f;
    private float designHeight = 781f;


    //当前基准值
    private final float baseHeight = 484f;

    /**
     * 1 for this class and 750 / 484 ≈ 1.550 for the background preview subclass.
     */
    private float scale = 1f;


    public PuzzleShareGoodsMiddleScaleConfig(Context context) {
        super();

        //计算缩放比例
        scale = getBaseHeight() / baseHeight;

        //把系统宽高比重置为规定长宽比
        applyLayoutLevel(context, 1);
    }

    //按模板层级切换设计稿高度
    @Override
    public void applyLayoutLevel(Context context, int level) {
        // Levels below 1 count as 1, and levels 5 and up reuse the level 2 height of 1259. The
        // ratio passed on is 750 / designHeight, for example 750 / 781 ≈ 0.960 for level 1.
        if (level <= 1) {
            designHeight = 781f;
        } else if (level == 2) {
            designHeight = 1259f;
        } else if (level == 3) {
            designHeight = 1020f;
        } else if (level == 4) {
            designHeight = 939f;
        } else {
            designHeight = 1259f;
        }
        applyAspectRatio(context, designWidth / designHeight);
    }

    public float getBaseHeight() {
        return baseHeight;
    }

    @Override
    public int getCardWidth() {
        return (int) (getScreenWidth() * (484f / designWidth) * scale);
    }

    @Override
    public int getThumbWidth() {
        return (int) (getScreenWidth() * (484f / designWidth) * scale);
    }


    /**
     * Uses the same level mapping as applyLayoutLevel: screen height × the level's design height /
     * the current designHeight, times scale. Asking for the level already applied therefore gives
     * screen height × scale. With level 1 applied and a screen height of 1920, level 2 gives 1920
     * × 1259 / 781 ≈ 3095 for the middle config.
     */
    @Override
    public int getLevelWidth(int level) {
        float base;
        if (level <= 1) {
            base = getScreenHeight() * 781f / designHeight;
        } else if (level == 2) {
            base = getScreenHeight() * 1259f / designHeight;
        } else if (level == 3) {
            base = getScreenHeight() * 1020f / designHeight;
        } else if (level == 4) {
            base = getScreenHeight() * 939f / designHeight;
        } else {
            base = getScreenHeight() * 1259f / designHeight;
        }
        return (int) (base * scale);
    }


    @Override
    public int getGapWidth() {
        return (int) (getScreenHeight() * (6f / designHeight) * scale);
    }


    @Override
    public int getListWidth() {
        return (int) (getScreenWidth() * (472f / designWidth) * scale);
    }


    @Override
    public int getTopGap() {
        return (int) (getScreenHeight() * (6f / designHeight) * scale);
    }

    @Override
    public int getImageWidth() {
        return (int) (getScreenWidth() * (233f / designWidth) * scale);
    }

    @Override
    public int getImageHeight() {
        return (int) (getScreenWidth() * (152f / designWidth) * scale);
    }

    @Override
    public int getBottomGap() {
        return (int) (getScreenHeight() * (20f / designHeight) * scale);
    }

    /**
     * Text sizes here are a design value times scale only; none in this class multiplies by a font
     * scale factor.
     */
    @Override
    public float getTitleTextSize() {
        return 13f * scale;
    }

    @Override
    public int getLabelGap() {
        return (int) (getScreenHeight() * (18f / designHeight) * scale);
    }

    @Override
    public float getNameTextSize() {
        return 13f * scale;
    }

    @Override
    public float getSubtitleTextSize() {
        return 16 * scale;
    }

    @Override
    public int getDividerWidth() {
        return (int) (getScreenWidth() * (8f / designWidth) * scale);
    }

    @Override
    public float getStrokeWidth() {
        return 1.41f * scale;
    }

    @Override
    public float getCountTextSize() {
        return 7f * scale;
    }

    @Override
    public int getDividerSpacing() {
        return (int) (getScreenWidth() * (8f / designWidth) * scale);
    }

    @Override
    public float getTagTextSize() {
        return 11f * scale;
    }

    @Override
    public float getDescTextSize() {
        return 8f * scale;
    }

    @Override
    public int getUnusedSize() {
        return -1;
    }

    @Override
    public float getHintTextSize() {
        return 8f * scale;
    }

    @Override
    public float getTimeTextSize() {
        return 7 * scale;
    }

    @Override
    public float getPriceTextSize() {
        return 7f * scale;
    }

    @Override
    public float getLineHeightFactor() {
        return 1.56f * scale;
    }


    @Override
    public int getLineSpacing() {
        return (int) (getScreenWidth() * (4f / designWidth) * scale);
    }

    @Override
    public float getOriginalPriceSize() {
        return 7f * scale;
    }

    @Override
    public float getBadgeTextSize() {
        return 6 * scale;
    }

    /**
     * Ignores the screen size and uses only the design value times scale, truncated. The middle
     * config returns 34 and the preview config (int) (34 × 1.550) = 52. getCornerRadius,
     * getAvatarGap and getStampTextSize work the same way.
     */
    @Override
    public int getIconSize() {
        return (int) (34 * scale);
    }

    @Override
    public int getCornerRadius() {
        return (int) (26 * scale);
    }


    @Override
    public int getAvatarGap() {
        return (int) (8f * scale);
    }

    @Override
    public int getStampTextSize() {
        return (int) (10f * scale);
    }

    @Override
    public int getRibbonWidth() {
        return (int) (getScreenHeight() * (46f / designHeight) * scale);
    }

    @Override
    public float getTipTextSize() {
        return 10f * scale;
    }

    @Override
    public int getStampWidth() {
        return (int) (getScreenWidth() * (135f / designWidth) * scale);
    }

    @Override
    public int getTagHeight() {
        return (int) (getScreenHeight() * (8f / designHeight) * scale);
    }

    @Override
    public int getTagWidth() {
        return (int) (getScreenHeight() * (25f / designHeight) * scale);
    }

    @Override
    public int getQrSize() {
        return (int) (getScreenWidth() * (8f / designWidth) * scale);
    }

    @Override
    public int getBadgeWidth() {
        return (int) (getScreenWidth() * (110f / designWidth) * scale);
    }

    @Override
    public float getLabelTextSize() {
        return 8f * scale;
    }
}
