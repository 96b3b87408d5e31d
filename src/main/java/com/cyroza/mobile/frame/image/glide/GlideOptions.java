/*
 * RequestOptions subclass whose chained setters return GlideOptions instead of the base type. Each
 * overridden option method forwards to a matching public final with-method, which calls the
 * superclass version and casts the result back. The cast holds because Glide's option methods
 * return this object or, with auto-clone on, a clone of it. Object.clone keeps the runtime class,
 * so that clone is still a GlideOptions.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {


    /**
     * sizeMultiplier scales the target size, so 0.5 on a 400 by 300 view decodes about 200 by 150.
     * Glide rejects values outside 0 to 1.
     */
    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return withAnimationPool(useAnimationPool);
    }

    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUnlimitedSourcePool(flag);
    }

    /**
     * When true, the load fails instead of fetching from the source if the resource is not already
     * cached.
     */
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return withOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return withPlaceholderRes(resourceId);
    }

    @Override
    public GlideOptions fallback(Drawable drawable) {
        return withFallback(drawable);
    }

    @Override
    public GlideOptions fallback(int resourceId) {
        return withFallbackRes(resourceId);
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return withError(drawable);
    }

    @Override
    public GlideOptions error(int resourceId) {
        return withErrorRes(resourceId);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return withTheme(theme);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return withSkipMemoryCache(skipMemoryCache);
    }

    /**
     * This sets a fixed target size in pixels: override(300, 200) decodes for 300 by 200 whatever
     * size the view is measured at.
     */
    @Override
    public GlideOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    /**
     * A single size stands for both width and height, so override(128) acts like override(128,
     * 128).
     */
    @Override
    public GlideOptions override(int size) {
        return withOverride(size);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return withSignature(signature);
    }

    /**
     * Object.clone copies keep the GlideOptions runtime class, which is what makes this cast and
     * the casts in the with-methods hold.
     */
    @Override
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * The type parameter ties the value to the option, so set only compiles when the value has the
     * type the option declares.
     */
    @Override
    public <T> GlideOptions set(Option<T> option, T t) {
        return withOption(option, t);
    }

    @Override
    public GlideOptions decode(Class<?> type) {
        return withDecodeClass(type);
    }

    @Override
    public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return withEncodeFormat(format);
    }

    /**
     * encodeQuality is a compression quality from 0 to 100 for encoded bitmaps; Glide rejects
     * values outside that range.
     */
    @Override
    public GlideOptions encodeQuality(int encodeQuality) {
        return withEncodeQuality(encodeQuality);
    }

    /**
     * The value picks which video frame to decode, given as a time in microseconds.
     */
    @Override
    public GlideOptions frame(long value) {
        return withFrame(value);
    }

    @Override
    public GlideOptions format(DecodeFormat format) {
        return withDecodeFormat(format);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        return withDisallowHardwareConfig();
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    /**
     * timeout is the fetch timeout in milliseconds.
     */
    @Override
    public GlideOptions timeout(int timeout) {
        return withTimeout(timeout);
    }

    /**
     * An optional crop is applied only to resource types Glide can transform and is skipped for
     * the rest. The centerCrop form below makes the transformation required for the load.
     */
    @Override
    public GlideOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @Override
    public GlideOptions centerCrop() {
        return withCenterCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public GlideOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public GlideOptions centerInside() {
        return withCenterInside();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @Override
    public GlideOptions circleCrop() {
        return withCircleCrop();
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return withTransform(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
        return withTransforms(transformations);
    }

    @Override
    public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
        return withOptionalTransform(transformation);
    }

    @Override
    public <T> GlideOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return withOptionalTransformClass(resourceClass, transformation);
    }

    @Override
    public <T> GlideOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return withTransformClass(resourceClass, transformation);
    }

    @Override
    public GlideOptions dontTransform() {
        return withoutTransform();
    }

    @Override
    public GlideOptions dontAnimate() {
        return withoutAnimate();
    }

    /**
     * apply merges another options object into this one; each value the other object has set
     * replaces the value here.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions<?> o) {
        return withOptions(o);
    }

    /**
     * lock marks the options as finished. Later changes throw, unless auto-clone is on, in which
     * case they act on a copy.
     */
    @Override
    public GlideOptions lock() {
        return withLock();
    }

    /**
     * autoClone locks the options and makes every later change return a modified clone, leaving a
     * shared instance untouched.
     */
    @Override
    public GlideOptions autoClone() {
        return withAutoClone();
    }

    /**
     * This calls super explicitly because sizeMultiplier is overridden to forward here. An
     * unqualified call would bounce between the two methods until the stack overflows, and the
     * same holds for every with-method below.
     */
    public final GlideOptions withSizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideOptions withUnlimitedSourcePool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public final GlideOptions withAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    public final GlideOptions withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public final GlideOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideOptions withPriority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    public final GlideOptions withPlaceholder(Drawable drawable) {

        return (GlideOptions) super.placeholder(drawable);
    }

    public final GlideOptions withPlaceholderRes(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    public final GlideOptions withFallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    public final GlideOptions withFallbackRes(int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    public final GlideOptions withError(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    public final GlideOptions withErrorRes(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    public final GlideOptions withTheme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    public final GlideOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Both values are pixels; override(int, int) forwards here, so changes to sizing belong in
     * this method.
     */
    public final GlideOptions withOverrideSize(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    public final GlideOptions withOverride(int size) {
        // This route serves the single-size override, which applies one value to both sides.
        return (GlideOptions) super.override(size);
    }

    public final GlideOptions withSignature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    public final <T> GlideOptions withOption(Option<T> option, T t) {
        return (GlideOptions) super.set(option, t);
    }

    public final GlideOptions withDecodeClass(Class<?> type) {
        return (GlideOptions) super.decode(type);
    }

    public final GlideOptions withEncodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    public final GlideOptions withEncodeQuality(int encodeQuality) {
        return (GlideOptions) super.encodeQuality(encodeQuality);
    }

    public final GlideOptions withFrame(long value) {
        return (GlideOptions) super.frame(value);
    }

    public final GlideOptions withDecodeFormat(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    public final GlideOptions withDisallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    public final GlideOptions withDownsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    public final GlideOptions withTimeout(int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    public final GlideOptions withOptionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public final GlideOptions withCenterCrop() {
        return (GlideOptions) super.centerCrop();
    }

    public final GlideOptions withOptionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    public final GlideOptions withFitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    public final GlideOptions withOptionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public final GlideOptions withCenterInside() {
        return (GlideOptions) super.centerInside();
    }

    public final GlideOptions withOptionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    public final GlideOptions withCircleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    public final GlideOptions withTransform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @SafeVarargs
    public final GlideOptions withTransforms(Transformation<Bitmap>... transformations) {
        // The explicit super keeps this from reaching the overridden transforms, which would call
        // straight back into this method.
        return (GlideOptions) super.transforms(transformations);
    }

    public final GlideOptions withOptionalTransform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    public final <T> GlideOptions withOptionalTransformClass(Class<T> resourceClass,
                                                             Transformation<T> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    public final <T> GlideOptions withTransformClass(Class<T> resourceClass, Transformation<T> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    public final GlideOptions withoutTransform() {
        return (GlideOptions) super.dontTransform();
    }

    public final GlideOptions withoutAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    public final GlideOptions withOptions(BaseRequestOptions<?> o) {
        // This delegates to super.apply, not to the overridden apply, because that override
        // forwards here.
        return (GlideOptions) super.apply(o);
    }

    public final GlideOptions withLock() {
        return (GlideOptions) super.lock();
    }

    public final GlideOptions withAutoClone() {
        // The result is still cast to GlideOptions, since auto-clone makes later calls return
        // clones of this runtime class.
        return (GlideOptions) super.autoClone();
    }
}
