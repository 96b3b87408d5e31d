package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;
import android.widget.ImageView;

/** Image loads bound to a context: {@code ImageUtils.with(context).loadImage(url, view)}. */
public class ImageUtils {

    private final Context context;

    private ImageUtils(Context context) {
        this.context = context;
    }

    public static ImageUtils with(Context context) {
        return new ImageUtils(context);
    }

    public void loadImage(String url, ImageView view) {
        GImageLoader.displayImage(context, view, url);
    }
}
