/*
 * Configures Glide when it builds its singleton: applyOptions fills the GlideBuilder with the
 * memory cache, disk cache, bitmap pool, default request options, executors and log level that the
 * inherited DefaultImageConfig getters return.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.target.ViewTarget;
import com.cyroza.mobile.frame.GImage.R;
import com.cyroza.mobile.frame.image.glide.config.DefaultImageConfig;

/**
 * Package：com.cyroza.mobile.frame.image.glide
 * ClassName：GImageModule
 * Description：you can choose get a config to control it
 */

public class GImageModule extends DefaultImageConfig {

    private static final String LOG_TAG = GImageModule.class.getName();
    private static final int CLASS_HASH = GImageModule.class.hashCode();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide accepts a new tag id only before any ViewTarget has stored a request on a view.
        // After that it keeps requests under this id, which leaves the plain view tag free for app
        // code.
        ViewTarget.setTagId(R.id.gimage_glide_request_id);
        builder.setMemoryCache(getMemoryCache(context))
                .setDiskCache(getDiskCacheFactory(context))
                .setBitmapPool(getBitmapPool())
                .setDefaultRequestOptions(getDefaultRequestOptions())
                .setSourceExecutor(getSourceExecutor())
                .setDiskCacheExecutor(getDiskCacheExecutor())
                .setLogLevel(getLogLevel());
    }
}
