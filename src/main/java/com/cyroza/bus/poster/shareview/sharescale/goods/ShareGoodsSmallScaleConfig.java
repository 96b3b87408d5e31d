/*
 * Small variant: a base width of 480 makes scale 480 / 578 ≈ 0.830, which shrinks every scaled
 * size by that factor.
 */
package com.cyroza.bus.poster.shareview.sharescale.goods;

import android.content.Context;

/**
 * 缩放配置-480变体
 */

public class ShareGoodsSmallScaleConfig extends ShareGoodsMiddleScaleConfig {

    public ShareGoodsSmallScaleConfig(Context context) {
        super(context);
    }

    @Override
    public float getBaseWidth() {
        return 480f;
    }
}
