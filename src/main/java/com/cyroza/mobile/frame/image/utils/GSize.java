/*
 * Holds either a pixel width and height or a single ratio. The constructor not used leaves its
 * fields at -1, so a ratio-only instance prints as -1x-1 from toString.
 */
package com.cyroza.mobile.frame.image.utils;

public class GSize {

    private static final String CLASS_NAME = "com.cyroza.mobile.frame.image.utils.GSize";

    private int width = -1;
    private int height = -1;
    private float ratio = -1.0F;

    public GSize(float ratio) {
        this.ratio = ratio;
    }

    public GSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }

}
