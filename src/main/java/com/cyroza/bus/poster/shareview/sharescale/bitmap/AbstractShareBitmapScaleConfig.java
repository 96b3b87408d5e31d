/*
 * Keeps a base size: the largest rectangle with width-to-height ratio s that fits the screen.
 * Subclasses scale it into the bitmap width and height.
 */
package com.cyroza.bus.poster.shareview.sharescale.bitmap;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareScreenUtils;

public abstract class AbstractShareBitmapScaleConfig {
    private float baseWidth;
    private float baseHeight;

    void fitToScreen(Context context, float s) {
        int screenWidth = ShareScreenUtils.getScreenWidth(context);//获取屏幕宽度
        int screenHeight = ShareScreenUtils.getScreenHeight(context);//获取屏幕高度

        // Height needed at full screen width. E.g. with s 0.5 on a 1080 x 2340 screen, rh 2160
        // fits and the base is 1080 x 2160; on 1080 x 1920 the height wins and the base is 960 x
        // 1920.
        float rh = (screenWidth * 1.0f) / s;
        if (rh <= screenHeight) {//宽最大 直接适配屏幕宽
            baseWidth = screenWidth;
            baseHeight = rh;

        } else { //高最大  适配屏幕高
            baseHeight = screenHeight;
            baseWidth = screenHeight * s;
        }
    }

    float getBaseHeight() {
        return baseHeight;
    }

    float getBaseWidth() {
        return baseWidth;
    }

    public abstract int getWidth();

    public abstract int getHeight();
}
