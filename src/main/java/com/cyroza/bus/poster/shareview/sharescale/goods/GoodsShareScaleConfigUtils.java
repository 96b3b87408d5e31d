/*
 * Picks the goods share scale config for a preview type string, so callers get one object whose
 * getters give every card dimension. A null or empty type throws IllegalArgumentException, and an
 * unrecognised non-empty type falls back to the middle config.
 */
package com.cyroza.bus.poster.shareview.sharescale.goods;

import android.content.Context;
import android.text.TextUtils;

/**
 * AbstractShareGoodsScaleConfig factory
 */
public class GoodsShareScaleConfigUtils {

    public static AbstractShareGoodsScaleConfig createConfig(Context context, String previewType) {
        if (TextUtils.isEmpty(previewType)) {
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        switch (previewType) {
            case "small_preview_config":
                return new ShareGoodsSmallScaleConfig(context);
            case "middle_preview_config":
                return new ShareGoodsMiddleScaleConfig(context);
            case "backgroud_preview_config":
                return new ShareGoodsPreviewScaleConfig(context);
            default:
                return new ShareGoodsMiddleScaleConfig(context);
        }
    }
}
