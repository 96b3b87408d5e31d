package com.cyroza.bus.share.utils.blurview;

import android.graphics.Bitmap;

/**
 * Keeps the blurred backdrop of the share screen while it is open; {@link #release()} frees it when
 * the screen closes.
 */
public class BlurBuilder {
    private static Bitmap backdrop;

    /** A blurred copy of the picture (scaled down to an eighth and back), kept until release. */
    public static Bitmap blur(Bitmap source) {
        release();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 8),
                Math.max(1, source.getHeight() / 8), true);
        backdrop = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        small.recycle();
        return backdrop;
    }

    public static void release() {
        if (backdrop != null) {
            backdrop.recycle();
            backdrop = null;
        }
    }
}
