/*
 * Callback base for image-load lifecycle events: started, failed and cleared each receive a
 * Drawable, while ready receives the loaded resource as a plain Object, not as T. setValue stores
 * a value of type T on the target.
 */
package com.cyroza.mobile.frame.image.factory;

import android.graphics.drawable.Drawable;

public abstract class Target<T> {
    private T value;

    public void setValue(T t) {
        this.value = t;
    }

    /**
     * 图片下载开始
     */
    public abstract void onLoadStarted(Drawable drawable);

    /**
     * 图片下载失败
     */
    public abstract void onLoadFailed(Drawable drawable);

    /**
     * 图片下载成功
     */
    public abstract void onResourceReady(Object resource);

    /**
     * 下载被清除。
     */
    public abstract void onLoadCleared(Drawable drawable);
}
