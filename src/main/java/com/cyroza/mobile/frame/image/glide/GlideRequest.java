/*
 * RequestBuilder subclass that keeps the GlideRequest type through chained calls, so callers such
 * as GlideLoader can add options without casting. Overridden builder methods either cast the
 * superclass result directly or forward to a named with-method that calls super and casts. The
 * cast holds because Glide's builder methods return this builder or a clone of it, and a clone
 * keeps the runtime class. The type parameter is the resource type the request delivers, such as
 * Drawable, Bitmap or File.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


    /**
     * This copies another builder's state into a builder of a new transcode type;
     * getDownloadOnlyRequest uses it.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * The constructor is package-private, so only code in this package creates fresh builders.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // This builds a File-typed copy of this request with Glide's download-only options
        // applied, for loads that want just the fetched file.
        return new GlideRequest<>(File.class, this).withOptions(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return withTransition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return withListener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return withOptions(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        return withErrorBuilder(errorBuilder);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return withThumbnailBuilder(thumbnailRequest);
    }

    @SafeVarargs
    @Override
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnail) {
        return withThumbnails(thumbnail);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return withThumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // The load overloads only narrow the return type; Glide does all the model handling.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(URL url) {
        // The deprecated URL overload goes through withUrl, so both deprecated paths share one
        // superclass call.
        return withUrl(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }


    /**
     * Sets the placeholder on this builder and returns it.
     */
    public GlideRequest<TranscodeType> withPlaceholderRes(int resourceId) {
        // placeholder is not overridden in this class, so an unqualified call cannot recurse;
        // Glide returns this builder or a clone, and either one is a GlideRequest.
        return (GlideRequest<TranscodeType>) placeholder(resourceId);
    }

    public GlideRequest<TranscodeType> withOverrideSize(int width, int height) {
        // GlideLoader uses this for sizes where both sides are positive; the values are pixels.
        return (GlideRequest<TranscodeType>) override(width, height);
    }

    public GlideRequest<TranscodeType> withOptionalCenterCrop() {
        // GlideLoader's centerCrop and circleCrop rely on these optional forms, which skip
        // resource types Glide cannot transform.
        return (GlideRequest<TranscodeType>) optionalCenterCrop();
    }

    public GlideRequest<TranscodeType> withOptionalCircleCrop() {
        return (GlideRequest<TranscodeType>) optionalCircleCrop();
    }

    public GlideRequest<TranscodeType> withOptions(BaseRequestOptions<?> o) {
        // super.apply is required because apply is overridden to forward here; without super the
        // two methods would call each other endlessly.
        return (GlideRequest<TranscodeType>) super.apply(o);
    }

    public GlideRequest<TranscodeType> withTransition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> withListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    public GlideRequest<TranscodeType> withErrorBuilder(RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    public GlideRequest<TranscodeType> withThumbnailBuilder(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @SafeVarargs
    public final GlideRequest<TranscodeType> withThumbnails(RequestBuilder<TranscodeType> ...thumbnails) {
        // @SafeVarargs needs the method to be final, and the explicit super keeps this call from
        // looping back through the overridden thumbnail.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    public GlideRequest<TranscodeType> withThumbnail(float sizeMultiplier) {
        // This loads the same model as a thumbnail at sizeMultiplier of the target size, so 0.1
        // gives a tenth, shown until the full image arrives. Glide rejects values outside 0 to 1.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Deprecated
    public GlideRequest<TranscodeType> withUrl(URL url) {
        // The explicit super matters because load(URL) forwards here.
        return (GlideRequest<TranscodeType>) super.load(url);
    }


}
