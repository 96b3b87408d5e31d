/*
 * Fluent contract for loading images: a request starts with with, names its source through load or
 * loadFile, may add placeholder, size, asBitmap or asGif, and ends with into, which returns a
 * View. init, setPlaceholder and clearCache take a Context and return nothing, so they stand
 * outside that chain.
 */
package com.cyroza.mobile.frame.image.factory;

import android.content.Context;
import android.view.View;

import com.cyroza.mobile.frame.image.utils.GSize;

import java.io.File;

public interface ImageLoader {

    void init(Context context);

    void setPlaceholder(Context context, int holder);

    void clearCache(Context context);

    /**
     * 获取图片提供者的上下文。
     */
    ImageLoader with(Context context);

    /**
     * 下载图片。
     */
    ImageLoader load(String url);

    /**
     * 加载文件
     */
    ImageLoader loadFile(File file);

    /**
     *设置加载中图片
     */
    ImageLoader placeholder(int drawable);

    /**
     * 设置图片尺寸
     */
    ImageLoader size(GSize measure);

    /**
     * 转换成 bitmap
     */
    ImageLoader asBitmap();

    /**
     * 把图片转换成 gif 对象
     */
    ImageLoader asGif();

    /**
     * 加载到 view。
     */
    View into(View imageView);
}
