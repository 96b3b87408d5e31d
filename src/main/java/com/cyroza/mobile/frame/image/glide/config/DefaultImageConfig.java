package com.cyroza.mobile.frame.image.glide.config;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide settings: a memory cache and bitmap pool sized for the device, a 250 MB disk cache in the app's
 * cache dir ("gimage"), RGB_565 decoding, Glide's own executors, errors-only logging. Subclasses apply them.
 */
public abstract class DefaultImageConfig extends AppGlideModule {

    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;
    private MemorySizeCalculator calculator;

    private MemorySizeCalculator calculator(Context context) {
        if (calculator == null) {
            calculator = new MemorySizeCalculator.Builder(context).build();
        }
        return calculator;
    }

    protected MemoryCache getMemoryCache(Context context) {
        return new LruResourceCache(calculator(context).getMemoryCacheSize());
    }

    protected DiskCache.Factory getDiskCacheFactory(Context context) {
        return new InternalCacheDiskCacheFactory(context, "gimage", DISK_CACHE_SIZE);
    }

    protected BitmapPool getBitmapPool() {
        return new LruBitmapPool(calculator == null ? 4 * 1024 * 1024 : calculator.getBitmapPoolSize());
    }

    protected RequestOptions getDefaultRequestOptions() {
        return new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
    }

    protected GlideExecutor getSourceExecutor() {
        return GlideExecutor.newSourceExecutor();
    }

    protected GlideExecutor getDiskCacheExecutor() {
        return GlideExecutor.newDiskCacheExecutor();
    }

    protected int getLogLevel() {
        return Log.ERROR;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
