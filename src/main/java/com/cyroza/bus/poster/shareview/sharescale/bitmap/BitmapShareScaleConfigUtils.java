/*
 * Picks the bitmap-side scale config for a preview key and passes params through to it. The same
 * three keys as the activity factory are recognised, and any other non-empty key gets the middle
 * config.
 */
package com.cyroza.bus.poster.shareview.sharescale.bitmap;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class BitmapShareScaleConfigUtils {

    public static AbstractShareBitmapScaleConfig createScaleConfig(Context context, String key, DealShareViewParams params) {
        // A null or empty key throws IllegalArgumentException. The small and middle configs read
        // params.renderParam, so params must be non-null for every key except the background one.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        AbstractShareBitmapScaleConfig scaleConfig;
        switch (key) {
            case "small_preview_config":
                scaleConfig = new ShareBitmapSmallScaleConfig(context, params);
                break;
            case "middle_preview_config":
                scaleConfig = new ShareBitmapMiddleScaleConfig(context, params);
                break;
            case "backgroud_preview_config":
                scaleConfig = new ShareBitmapPreViewScaleConfig(context, params);
                break;
            default:
                scaleConfig = new ShareBitmapMiddleScaleConfig(context, params);
                break;
        }

        return scaleConfig;
    }

}
