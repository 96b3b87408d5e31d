/*
 * Composites two ARGB colors with integer source-over arithmetic, with the first argument drawn
 * over the second: blendColors works out the combined alpha first, then weights each channel by
 * both alphas.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util;

import android.graphics.Color;

public final class ColorUtils {
    private static final ThreadLocal<double[]> hslCache = new ThreadLocal<double[]>();

    private ColorUtils() {
    }

    /**
     * Composite two potentially translucent colors over each other and returns the result.
     */
    public static int blendColors(int color1, int color2) {
        int ratio = color2;
        int inverseRatio = Color.alpha(ratio);
        int color1Alpha = Color.alpha(color1);
        // Combined alpha is 255 minus the product of both transparencies, so alphas 128 and 255
        // give 255 and the result is opaque.
        int a = blendAlpha(color1Alpha, inverseRatio);
        return Color.argb(a,
                blendChannel(Color.red(color1), color1Alpha, Color.red(color2), inverseRatio, a),
                blendChannel(Color.green(color1), color1Alpha, Color.green(color2), inverseRatio, a),
                blendChannel(Color.blue(color1), color1Alpha, Color.blue(color2), inverseRatio, a)
        );
    }

    private static int blendAlpha(int color1, int color2) {
        return 0xFF - (((0xFF - color2) * (0xFF - color1)) / 0xFF);
    }

    private static int blendChannel(int color1, int a1, int color2, int a2, int a) {
        // When both inputs are fully transparent, a is 0, and returning 0 here avoids a division
        // by zero.
        if (a == 0)
            return 0;

        return ((0xFF * color1 * a1) + (color2 * a2 * (0xFF - a1))) / (a * 0xFF);
    }
}
