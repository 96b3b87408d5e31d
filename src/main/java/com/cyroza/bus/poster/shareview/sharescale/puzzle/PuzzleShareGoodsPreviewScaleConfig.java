/*
 * Background preview variant: a base height of 750 makes scale 750 / 484 ≈ 1.550, which enlarges
 * every scaled puzzle size by that factor.
 */
package com.cyroza.bus.poster.shareview.sharescale.puzzle;

import android.content.Context;

/**
 * 缩放配置-背景缩放配置-750变体
 */

public class PuzzleShareGoodsPreviewScaleConfig extends PuzzleShareGoodsMiddleScaleConfig {

    public PuzzleShareGoodsPreviewScaleConfig(Context context) {
        super(context);
    }

    @Override
    public float getBaseHeight() {
        return 750f;
    }
}
