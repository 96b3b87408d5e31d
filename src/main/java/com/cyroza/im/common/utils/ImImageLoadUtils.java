/*
 * Enum singleton that loads images into ImageViews through ImImageLoader. Two loaders, one for
 * remote and one for local sources, are built once with the same loading and error drawables. The
 * static-image variants build a fresh loader with asStaticImage set on every call.
 */
package com.cyroza.im.common.utils;

import android.widget.ImageView;

import com.cyroza.im.common.utils.image.IImageLoader;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mim.R;

public enum ImImageLoadUtils implements IImageLoader {
    INSTANCE;

    private int onLoadingImageResId;
    private int onFailedImageResId;
    private ImImageLoader remoteImageLoader;
    private ImImageLoader localImImageLoader;

    /**
     * Enum constructor, run once when INSTANCE is first accessed, so the shared loaders exist
     * before any load call.
     */
    ImImageLoadUtils() {
        onLoadingImageResId = R.drawable.plus_gome_progress_icon;
        onFailedImageResId = R.drawable.plus_gome_progress_icon;

        remoteImageLoader = new ImImageLoader.Builder()
                .localImage(false)
                .loadingImageResId(onLoadingImageResId)
                .errorImageResId(onFailedImageResId)
                .build();

        localImImageLoader = new ImImageLoader.Builder()
                .localImage(true)
                .loadingImageResId(onLoadingImageResId)
                .errorImageResId(onFailedImageResId)
                .build();
    }

    public void loadImage(ImageView imageView, String url) {
        remoteImageLoader.load(imageView, url);
    }

    public void loadLocalImage(ImageView imageView, String url) {
        // Only this method returns early on a null ImageView; the others pass it straight to the
        // loader.
        if (imageView == null) {
            return;
        }
        localImImageLoader.load(imageView, url);
    }

    /**
     * Builds a new loader for each call because asStaticImage differs from the shared remote
     * loader's settings.
     */
    public void loadAsStaticImage(ImageView imageView, String url) {
        //DES 强制加载静态图片
        new ImImageLoader.Builder()
                .localImage(false)
                .asStaticImage(true)
                .loadingImageResId(onLoadingImageResId)
                .errorImageResId(onFailedImageResId)
                .build()
                .load(imageView, url);
    }

    public void loadLocalAsStaticImage(ImageView imageView, String url) {
        new ImImageLoader.Builder()
                .localImage(true)
                .asStaticImage(true)
                .loadingImageResId(onLoadingImageResId)
                .errorImageResId(onFailedImageResId)
                .build()
                .load(imageView, url);
    }

}
