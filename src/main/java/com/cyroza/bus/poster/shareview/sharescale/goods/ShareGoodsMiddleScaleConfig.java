/*
 * Turns fixed pixel sizes from a 750 × 1334 design into card dimensions for the current screen,
 * then multiplies each one by a single scale factor chosen by the variant. The constructor sets
 * scale to getBaseWidth() / 578 and passes the design aspect ratio to the inherited
 * applyAspectRatio. Every getter then reads scale together with the inherited screen size.
 * Subclasses change only getBaseWidth, which gives 480, 578 or 750 across the three goods
 * variants.
 */
package com.cyroza.bus.poster.shareview.sharescale.goods;

import android.content.Context;

/**
 * 缩放配置-578变体
 */

public class ShareGoodsMiddleScaleConfig extends AbstractShareGoodsScaleConfig {
    //设计稿边长
    private final float designWidth = 750f;
    private float designHeight = 1334f;


    //当前基准值
    private final float baseWidth = 578f;

    /**
     * Ratio of the variant's base width to 578: 1 here, 480 / 578 ≈ 0.830 for the small config,
     * and 750 / 578 ≈ 1.298 for the background preview config.
     */
    private float scale = 1f;


    public ShareGoodsMiddleScaleConfig(Context context) {
        super();

        //计算缩放比例
        scale = getBaseWidth() / baseWidth;

        //把系统宽高比重置为规定长宽比
        applyAspectRatio(context, designWidth / designHeight);
    }

    public float getBaseWidth() {
        return baseWidth;
    }

    @Override
    public int getCardWidth() {
        // Screen width × design px / 750 × scale. The 578 cancels, so on a 1080-wide screen the
        // middle config gives 832 (832.32 truncated), the small config 691 and the preview config
        // 1080.
        return (int) (getScreenWidth() * (578f / designWidth) * scale);
    }

    @Override
    public int getCardHeight() {
        // Height-based sizes divide by designHeight 1334 and scale against getScreenHeight rather
        // than the width.
        return (int) (getScreenHeight() * (776f / designHeight) * scale);
    }

    @Override
    public int getThumbWidth() {
        return (int) (getScreenWidth() * (578f / designWidth) * scale);
    }

    @Override
    public int getThumbHeight() {
        return (int) (getScreenHeight() * (766f / designHeight) * scale);
    }

    @Override
    public int getListWidth() {
        return (int) (getScreenWidth() * (370f / designWidth) * scale);
    }


    @Override
    public int getTopGap() {
        return (int) (getScreenHeight() * (10f / designHeight) * scale);
    }

    @Override
    public int getImageWidth() {
        return (int) (getScreenWidth() * (276f / designWidth) * scale);
    }

    @Override
    public int getImageHeight() {
        return (int) (getScreenHeight() * (56f / designHeight) * scale);
    }

    @Override
    public int getSmallGapWidth() {
        return (int) (getScreenWidth() * (5f / designWidth) * scale);
    }

    @Override
    public int getBottomGap() {
        return (int) (getScreenHeight() * (36f / designHeight) * scale);
    }

    @Override
    public int getIconSpacing() {
        return (int) (getScreenWidth() * (10f / designWidth) * scale);
    }


    @Override
    public int getLabelGap() {
        return (int) (getScreenHeight() * (10f / designHeight) * scale);
    }

    @Override
    public int getLabelSpacing() {
        return (int) (getScreenWidth() * (6f / designWidth) * scale);
    }

    @Override
    public int getFooterHeight() {
        return (int) (getScreenHeight() * (6f / designHeight) * scale);
    }

    @Override
    public int getBannerWidth() {
        return (int) (getScreenWidth() * (370f / designWidth) * scale);
    }

    @Override
    public int getBadgeWidth() {
        return (int) (getScreenWidth() * (182f / designWidth) * scale);
    }

    @Override
    public int getBadgeHeight() {
        return (int) (getScreenHeight() * (13f / designHeight) * scale);
    }

    /**
     * Text sizes are a design value times scale, and most are also multiplied by the inherited
     * fontScale. Price text, stroke width, line spacing and the line height factor leave fontScale
     * out.
     */
    @Override
    public float getBadgeTextSize() {
        return 13f * scale * fontScale;
    }

    @Override
    public int getPriceHeight() {
        return (int) (getScreenHeight() * (8.4f / designHeight) * scale);
    }

    @Override
    public float getPriceTextSize() {
        return 13f * scale;
    }

    @Override
    public float getTitleTextSize() {
        return 20f * scale * fontScale;
    }

    @Override
    public int getDividerWidth() {
        return (int) (getScreenWidth() * (8f / designWidth) * scale);
    }

    @Override
    public float getStrokeWidth() {
        return 1.72f * scale;
    }

    @Override
    public float getSubtitleTextSize() {
        return 7f * scale * fontScale;
    }

    @Override
    public int getDividerSpacing() {
        return (int) (getScreenWidth() * (8f / designWidth) * scale);
    }

    @Override
    public float getNameTextSize() {
        return 13f * scale * fontScale;
    }

    @Override
    public float getCountTextSize() {
        return 8f * scale * fontScale;
    }

    @Override
    public int getQrSize() {
        return (int) (getScreenWidth() * (9f / designWidth) * scale);
    }

    @Override
    public float getOriginalPriceSize() {
        return 9f * scale * fontScale;
    }

    @Override
    public float getLineSpacing() {
        return 8f * scale;
    }

    @Override
    public float getTagTextSize() {
        return 8.5f * scale * fontScale;
    }

    @Override
    public float getLineHeightFactor() {
        return 1.88f * scale;
    }

    @Override
    public int getCornerRadius() {
        // Same product as the other width-based getters with the factors regrouped: on a 1080-wide
        // screen with scale 1 it gives 1080 × 4 / 750 = 5.76, truncated to 5.
        return (int) (getScreenWidth() * (scale * (4f / designWidth)));
    }

    @Override
    public float getDescTextSize() {
        return 8.5f * scale * fontScale;
    }

    @Override
    public float getTimeTextSize() {
        return 7f * scale * fontScale;
    }

    @Override
    public int getAvatarGap() {
        return (int) (getScreenHeight() * (5f / designHeight) * scale);
    }

    @Override
    public int getStampWidth() {
        return (int) (getScreenWidth() * (139f / designWidth) * scale);
    }

    @Override
    public float getStampTextSize() {
        return 9f * scale * fontScale;
    }

    @Override
    public int getStampHeight() {
        return (int) (getScreenWidth() * (135f / designWidth) * scale);
    }

    @Override
    public int getRibbonWidth() {
        return (int) (getScreenHeight() * (46f / designHeight) * scale);
    }

    @Override
    public float getHintTextSize() {
        return 10f * scale * fontScale;
    }

    @Override
    public int getTagHeight() {
        return (int) (getScreenHeight() * (25f / designHeight) * scale);
    }

    @Override
    public int getOffset() {
        // Fixed value that ignores both scale and screen size, so all three goods variants return
        // the same 40. The same holds for getMaxLines, getMinLines and getPadding.
        return 40;
    }

    @Override
    public int getMaxLines() {
        return 30;
    }

    @Override
    public int getMinLines() {
        return 8;
    }

    @Override
    public int getPadding() {
        return 12;
    }
}
