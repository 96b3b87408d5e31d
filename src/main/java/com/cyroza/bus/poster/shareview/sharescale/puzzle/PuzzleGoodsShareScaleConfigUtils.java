/*
 * Picks the puzzle share scale config for a preview type string. The small and middle types both
 * get the middle config, and unknown non-empty types fall back to it as well. A null or empty type
 * throws IllegalArgumentException.
 */
package com.cyroza.bus.poster.shareview.sharescale.puzzle;

import android.content.Context;
import android.text.TextUtils;

/**
 * AbstractSharePuzzleGoodsScaleConfig factory
 */
public class PuzzleGoodsShareScaleConfigUtils {

    public static AbstractSharePuzzleGoodsScaleConfig createConfig(Context context, String previewType){
        if (TextUtils.isEmpty(previewType)){
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        switch (previewType){
            case "small_preview_config":
            case "middle_preview_config":
                return new PuzzleShareGoodsMiddleScaleConfig(context);
            case "backgroud_preview_config":
                return new PuzzleShareGoodsPreviewScaleConfig(context);
            default:
                return new PuzzleShareGoodsMiddleScaleConfig(context);
        }
    }
}
