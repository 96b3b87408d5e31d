/*
 * Process-wide entry point for the image viewer. Callers chain setters that write into one shared
 * ImageBrowserConfig, then open() launches ImageBrowserActivity with an intent that carries no
 * extras, so every setting travels through this singleton. The engine reads the same singleton
 * back for its result callback and the current position. release() clears each config field and
 * the activity reference, then drops the config so the next getConfig() starts fresh; callers must
 * configure again after it.
 */
package com.cyroza.mobile.widget.watchimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyroza.mobile.widget.watchimage.config.ImageBrowserConfig;
import com.cyroza.mobile.widget.watchimage.engine.ImageEngine;
import com.cyroza.mobile.widget.watchimage.listener.OnBrowserImageClickListener;
import com.cyroza.mobile.widget.watchimage.listener.OnBrowserImageLongClickListener;
import com.cyroza.mobile.widget.watchimage.listener.OnPageChangeListener;
import com.cyroza.mobile.widget.watchimage.listener.ResultCallBack;
import com.cyroza.mobile.widget.watchimage.view.activity.ImageBrowserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <p>Description :图片浏览器入口
 */
public class ImageBrowser {

    private ImageBrowserConfig config;

    private WeakReference<ImageBrowserActivity> activityRef;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile ImageBrowser instance;
    private int position;

    /**
     * The context is used only on first creation, and the constructor does not keep it; later
     * calls return the existing instance whatever context they pass.
     */
    public static ImageBrowser getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageBrowser.class) {
                if (instance == null) {
                    instance = new ImageBrowser(context);
                }
            }
        }
        return instance;
    }

    private ImageBrowser(Context context) {
        this.config = new ImageBrowserConfig();
    }

    /**
     * Does nothing when no image URLs are set (getImageUrls yields an empty list for null) or no
     * engine is set; the view only supplies the launching context.
     */
    public void open(View v) {
        if (getConfig().getImageUrls() == null || getConfig().getImageUrls().size() <= 0) {
            return;
        }
        if (getConfig().getImageEngine() == null) {
            return;
        }
        Intent intent = new Intent(v.getContext(), ImageBrowserActivity.class);
        startBrowserActivity(v.getContext(), v, intent);
    }

    public ImageBrowser setStartPosition(int startPosition) {
        getConfig().setStartPosition(startPosition);
        return this;
    }

    public ImageBrowser setImageUrls(ArrayList<String> imageUrls) {
        getConfig().setImageUrls(imageUrls);
        return this;
    }

    public ImageBrowser setThumbnailUrls(ArrayList<String> thumbnailUrls) {
        getConfig().setThumbnailUrls(thumbnailUrls);
        return this;
    }

    public ImageBrowser setImageEngine(ImageEngine imageEngine) {
        getConfig().setImageEngine(imageEngine);
        return this;
    }

    public ImageBrowser setLongClickListener(OnBrowserImageLongClickListener longClickListener) {
        getConfig().setLongClickListener(longClickListener);
        return this;
    }

    public ImageBrowser setPageChangeListener(OnPageChangeListener pageChangeListener) {
        getConfig().setPageChangeListener(pageChangeListener);
        return this;
    }

    /**
     * A null view is ignored, so a source view set earlier stays in place; release() is the path
     * that clears it.
     */
    public ImageBrowser setSourceView(View sourceView) {
        if (null != sourceView) {
            getConfig().setSourceView(sourceView);
        }
        return this;
    }

    public ImageBrowser setCurrentPosition(int currentPosition) {
        getConfig().setCurrentPosition(currentPosition);
        return this;
    }

    /**
     * Lazily recreates the config after release() nulls it, so this never returns null.
     */
    public ImageBrowserConfig getConfig() {
        ImageBrowserConfig config = this.config != null ? this.config : new ImageBrowserConfig();
        this.config = config;
        return config;
    }

    /**
     * Casts the context to Activity to play the enter animation, so it must be an Activity
     * context.
     */
    private void startBrowserActivity(Context context, View v, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    public void release() {
        if (null == getConfig()) {
            return;
        }
        getConfig().setProgressView(null);
        getConfig().setSourceView(null);
        ImageEngine imageEngine = getConfig().getImageEngine();
        if (null != imageEngine) {
            imageEngine.release();
            getConfig().setImageEngine(null);
        }
        getConfig().setImageUrls(null);
        getConfig().setProgressView(null);
        getConfig().setCurrentPosition(0);
        getConfig().setThumbnailUrls(null);
        getConfig().setLongClickListener(null);
        getConfig().setPageChangeListener(null);
        getConfig().setResultCallBack(null);
        getConfig().setClickListener(null);
        getConfig().setStartPosition(0);
        getConfig().setShowIndicator(false);
        if (null != activityRef) {
            activityRef.clear();
            activityRef = null;
        }
        position = 0;
        config = null;
    }

    /**
     * Delegates to the configured engine; with FrescoImageEngine this is the path recorded when a
     * full image loaded.
     */
    public String getLocalPath(String url) {
        if (getConfig() != null) {
            return getConfig().getImageEngine().getLocalPath(url);
        }
        return null;
    }

    /**
     * Delegates to the engine; FrescoImageEngine copies the file it loaded last.
     */
    public void saveImage(Context context) {
        if (getConfig() != null) {
            getConfig().getImageEngine().saveImage(context);
        }
    }

    public void setActivityRef(WeakReference<ImageBrowserActivity> activityRef) {
        this.activityRef = activityRef;
    }


    /**
     * Distinct from the config's currentPosition; FrescoImageEngine reports this value in its
     * result callbacks.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }


    public ImageBrowser setResultCallBack(ResultCallBack resultCallBack) {
        this.getConfig().setResultCallBack(resultCallBack);
        return this;
    }

}
