package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import android.widget.ImageView;
import com.facebook.imagepipeline.common.ResizeOptions;

/** Image URLs and sized loads for a share of the screen width and an aspect ratio. */
public class ImageLoadUtils {

    /** A protocol-relative URL ("//host/...") gets "http:"; others stay. */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.startsWith("//") ? "http:" + url : url;
    }

    /** The URL to load for the given width and ratio; suffix, when given, is appended. */
    public static String getImageUrl(Context context, String url, ImageWidth width, AspectRatio ratio, String suffix) {
        String formatted = formatUrl(url);
        if (TextUtils.isEmpty(formatted) || TextUtils.isEmpty(suffix)) {
            return formatted;
        }
        return formatted + suffix;
    }

    /** Pixel size of an image of the given share of the screen width and ratio (height 0 when unspecified). */
    public static ResizeOptions getResizeOptions(Context context, ImageWidth width, AspectRatio ratio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = Math.max(1, (int) (dm.widthPixels * (width == null ? 1f : width.getFraction())));
        float r = ratio == null ? 0f : ratio.getValue();
        int h = r > 0 ? Math.max(1, (int) (w / r)) : w;
        return new ResizeOptions(w, h);
    }

    public static void loadImage(Context context, ImageView view, String url, ImageWidth width, AspectRatio ratio) {
        GImageLoader.loadSizedImage(context, view, url, width, ratio);
    }

    public static void loadSizedImage(Context context, ImageView view, String url, ImageWidth width, AspectRatio ratio) {
        GImageLoader.loadSizedImage(context, view, url, width, ratio);
    }
}
