package com.cyroza.im.common.utils.image;

import android.widget.ImageView;

/**
 * Shows an image (a URL or a local path) in an ImageView.
 */
public interface IImageLoader {
    void loadImage(ImageView imageView, String url);

    void loadLocalImage(ImageView imageView, String url);
}
