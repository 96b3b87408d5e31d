/*
 * Sizes the background-preview share bitmap as the whole base rectangle that fitToScreen fits to
 * the screen with this class's scale.
 */
package com.cyroza.bus.poster.shareview.sharescale.bitmap;

import android.content.Context;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class ShareBitmapPreViewScaleConfig extends AbstractShareBitmapScaleConfig {

    private float scale = 0.6738545F;
    private DealShareViewParams params;

    public ShareBitmapPreViewScaleConfig(Context context, DealShareViewParams params) {
        this.params = params;
        fitToScreen(context, scale);
    }

    @Override
    public int getWidth() {
        // Truncated to int, e.g. a base width of 1000.6 gives 1000.
        return (int) (getBaseWidth());
    }

    @Override
    public int getHeight() {
        return (int) (getBaseHeight());
    }
}
