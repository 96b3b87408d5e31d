/*
 * Facade over an ImageLoader that forwards each call to a wrapped loader, which is a GlideLoader
 * by default. init stores its context in a static field that with() falls back to when the given
 * context fails ContextChecker, so init must run before with() is given an invalid context. The
 * chain methods return what the wrapped loader returns, so calls later in the chain go to that
 * object and not through GImage.
 */
package com.cyroza.mobile.frame.image;

import android.content.Context;
import android.view.View;

import com.cyroza.mobile.frame.image.factory.ImageLoader;
import com.cyroza.mobile.frame.image.glide.GlideLoader;
import com.cyroza.mobile.frame.image.utils.ContextChecker;
import com.cyroza.mobile.frame.image.utils.GSize;

import java.io.File;

public class GImage implements ImageLoader {


    private ImageLoader loader;

    public static GImage getInstance() {
        return create(100);
    }

    /**
     * Builds a new instance on every call; type 100 sets a GlideLoader, and any other type keeps
     * the GlideLoader the constructor already set.
     */
    public static GImage create(int type) {
        GImage gImage = new GImage();
        if (type == 100) {
            gImage.loader = new GlideLoader();
        }
        return gImage;
    }

    private static final String className = "com.cyroza.mobile.frame.image.GImage";
    private static GImage instance;
    private static Context appContext;

    private GImage() {
        loader = new GlideLoader();
    }

    @Override
    public void init(Context context) {
        appContext = context;
        loader.init(context);
    }

    @Override
    public final void setPlaceholder(Context context, int holderId) {
        loader.setPlaceholder(context, holderId);
    }

    @Override
    public final void clearCache(Context context) {
        loader.clearCache(context);
    }

    @Override
    public ImageLoader with(Context context) {
        if (ContextChecker.isValid(context)) {
            return loader.with(context);
        } else {
            // appContext is null until init has been called.
            return loader.with(appContext);
        }
    }

    @Override
    public ImageLoader load(String url) {
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        return loader.load(url);
    }

    @Override
    public ImageLoader loadFile(File file) {
        return loader.loadFile(file);
    }

    @Override
    public ImageLoader placeholder(int resHolder) {
        return loader.placeholder(resHolder);
    }

    @Override
    public ImageLoader size(GSize measure) {
        return loader.size(measure);
    }

    @Override
    public ImageLoader asBitmap() {
        return loader.asBitmap();
    }

    @Override
    public ImageLoader asGif() {
        return loader.asGif();
    }

    @Override
    public View into(View imageView) {
        return loader.into(imageView);
    }
}
