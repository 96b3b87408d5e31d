/*
 * Picks the activity-side scale config for a preview key. The small, middle and background keys
 * map to their own classes, and any other non-empty key falls back to the middle config.
 */
package com.cyroza.bus.poster.shareview.sharescale.activity;

import android.content.Context;
import android.text.TextUtils;

public class ActivityShareScaleConfigUtils {

    public static AbstractShareActivityScaleConfig createScaleConfig(Context context, String key) {
        // A null or empty key throws IllegalArgumentException instead of falling back.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        AbstractShareActivityScaleConfig scaleConfig;
        switch (key) {
            case "small_preview_config":
                scaleConfig = new ShareActivitySmallScaleConfig(context);
                break;
            case "middle_preview_config":
                scaleConfig = new ShareActivityMiddleScaleConfig(context);
                break;
            case "backgroud_preview_config":
                scaleConfig = new ShareActivityPreviewScaleConfig(context);
                break;

            default:
                scaleConfig = new ShareActivityMiddleScaleConfig(context);
                break;
        }

        return scaleConfig;
    }

}
