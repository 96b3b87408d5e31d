/*
 * Background preview variant: a base width of 750 makes scale 750 / 578 ≈ 1.298, so the card width
 * equals the screen width.
 */
package com.cyroza.bus.poster.shareview.sharescale.goods;

import android.content.Context;

/**
 * 缩放配置-背景缩放配置-750变体
 */

public class ShareGoodsPreviewScaleConfig extends ShareGoodsMiddleScaleConfig {

    public ShareGoodsPreviewScaleConfig(Context context) {
        super(context);
    }

    @Override
    public float getBaseWidth() {
        return 750f;
    }
}
