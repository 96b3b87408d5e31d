/*
 * Maps animation progress onto a viscous-fluid curve. viscousFluid scales the input by 8, follows
 * an exponential rise below scaled 1 and an exponential approach to 1 above it. At scaled 1, start
 * equals the first branch's value, so the two pieces meet.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator {

    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    private static final float VISCOUS_FLUID_NORMALIZE;
    private static final float VISCOUS_FLUID_OFFSET;

    private static float viscousFluid(float x) {
        x *= VISCOUS_FLUID_SCALE;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    @Override
    public float getInterpolation(float input) {
        final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        if (interpolated > 0) {
            return interpolated + VISCOUS_FLUID_OFFSET;
        }
        return interpolated;
    }

    static {
        // NORMALIZE scales the output so input 1 maps to 1. OFFSET is the float residue left after
        // that scaling, and it is added only to positive results so input 0 still maps to 0.
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
        VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
    }
}
