/*
 * Image-loading contract used by ImageBrowser: thumbnails into a SimpleDraweeView, full images
 * into an IntensifyImageView with thumbnail and progress views, plus local-path lookup, saving and
 * release.
 */
package com.cyroza.mobile.widget.watchimage.engine;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import me.kareluo.intensify.image.IntensifyImageView;

public interface ImageEngine {
    /**
     * 加载图片
     */
    void loadImage(Context context, String url, SimpleDraweeView imageView);

    void loadFullImage(Context context, String url, IntensifyImageView imageView, View thumbnailView, View progressView);

    /**
     * 根据url获取本地缓存图/高清图片地址
     */
    String getLocalPath(String url);

    void release();

    void saveImage(Context context);

}
