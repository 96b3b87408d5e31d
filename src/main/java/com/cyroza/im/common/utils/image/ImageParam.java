package com.cyroza.im.common.utils.image;

/**
 * Width and height of an image file, in pixels.
 */
public class ImageParam {
    private final int width;
    private final int height;

    public ImageParam(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
