/*
 * Holds the settings for showing one image in a SimpleDraweeView and applies them. A Builder
 * creates or clones an instance, changes its fields through setters, and returns the instance from
 * build() after two checks on conflicting settings. adaptSrcToDrawee reads the getters to decide
 * what to load. If hasResourceId is set, it shows the resource. Otherwise it rewrites the URL,
 * either by the legacy imageSize or by an ImageWidth and AspectRatio, and passes it to
 * GImageLoader with the thumbnail, priority, resize options and forceDisplay.
 */
package cn.com.cyroza.meixin.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.mobile.frame.util.CheckUtils;

/**
 * Drawee Builder
 * <p>
 * You should call <code>Builder</code>.setXXX to set all properties.
 * Finally call <code>Builder</code>.build() method to get the drawee.
 * </p>
 */
public class GomeDrawee implements Cloneable {
    /**
     * Pixel size used to pick a sized URL. It stays -1 until setImageSize is called, and only the
     * values 60, 260 and 360 change the URL that is loaded.
     */
    @Deprecated
    private int imageSize = -1;

    /**
     * If set imageSize
     */
    private boolean hasImageSize = false;
    /**
     * Passed unchanged as the last argument of GImageLoader.displayImage when loading by URL.
     */
    private boolean forceDisplay = false;

    private Priority priority;

    /**
     * Drawable resource shown instead of a URL. adaptSrcToDrawee decides by hasResourceId, while
     * build only compares this value with 0.
     */
    private int resourceId = 0;
    private boolean hasResourceId = false;

    private boolean isOnLineSpecialUrl = false;
    private String url;
    private String thumbnailUrl;
    /**
     * The only field that clone rebuilds as a new object instead of sharing it. It is handed to
     * the loader when loading by URL.
     */
    private ResizeOptions resizeOptions;
    /**
     * Read together with imageWidth to rewrite the URL through ImageLoadUtils.getImageUrl, and
     * ignored when imageWidth is null.
     */
    private AspectRatio aspectRatio;
    private ImageWidth imageWidth;

    /**
     * Copies all twelve fields. String and other object fields are shared references, except
     * resizeOptions, which is rebuilt from its width and height; a null resizeOptions stays null.
     */
    @Override
    public GomeDrawee clone() {
        GomeDrawee copy = new GomeDrawee();

        copy.imageSize = this.imageSize;
        copy.hasImageSize = this.hasImageSize;
        copy.forceDisplay = this.forceDisplay;
        copy.priority = this.priority;
        copy.resourceId = this.resourceId;
        copy.hasResourceId = this.hasResourceId;
        copy.url = this.url;
        copy.thumbnailUrl = this.thumbnailUrl;
        copy.aspectRatio = this.aspectRatio;
        copy.imageWidth = this.imageWidth;
        copy.isOnLineSpecialUrl = this.isOnLineSpecialUrl;

        if (this.resizeOptions != null) {
            copy.resizeOptions = new ResizeOptions(this.resizeOptions.width, this.resizeOptions.height);
        }

        return copy;
    }

    /**
     * Does nothing for views that are not an ImageView.
     */
    public static void adaptSrcToRes(View view, int resId) {
        if (view instanceof ImageView) {
            ImageView imageView = ImageView.class.cast(view);
            imageView.setImageResource(resId);
        }
    }

    public static void adaptSrcToDrawee(View view, GomeDrawee drawee) {
        // The view type is checked before the null test, so the check applies even when drawee is
        // null. A null drawee then leaves the view untouched.
        CheckUtils.checkArgument(view instanceof SimpleDraweeView, "ONLY SimpleDraweeView can bind Drawee as src");
        if (drawee != null) {
            SimpleDraweeView sdView = SimpleDraweeView.class.cast(view);

            Context context = view.getContext();

            // A resource takes precedence, and none of the URL options are read in this branch.
            if (drawee.hasResourceId()) {
                GImageLoader.displayImage(context, sdView, drawee.getResourceId());
            } else {
                String finalUrl;
                final int size = drawee.getImageSize();
                finalUrl = drawee.getUrl();
                // Example: setImageSize(260) loads getSizedUrl(url, 260). With setImageSize(100),
                // build has already ruled out an imageWidth, so the else-if finds it null and the
                // raw url is loaded.
                if (drawee.hasImageSize() && (size == 60 || size == 260 || size == 360)) {
                    finalUrl = GImageLoader.getSizedUrl(drawee.getUrl(), size);
                } else if (drawee.getImageWidth() != null) {
                    // finalUrl is still the raw url here. The width and aspect ratio are applied
                    // to it, and the last argument is null.
                    finalUrl = ImageLoadUtils.getImageUrl(context, finalUrl, drawee.getImageWidth(), drawee.getAspectRatio(), null);
                }

                Log.d("GomeDrawee", "load url: " + finalUrl);
                // Thumbnail, priority, resize options and forceDisplay are forwarded exactly as
                // stored, including null values.
                GImageLoader.displayImage(context, sdView, finalUrl, drawee.getThumbnailUrl(), drawee.getPriority(), drawee.getResizeOptions(), drawee.isForceDisplay());
            }
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts from a clone of drawee, so the builder's setters leave the given object unchanged. A
     * null drawee gives an empty builder, the same as newBuilder.
     */
    public static Builder upon(GomeDrawee drawee) {
        return new Builder(drawee);
    }

    @Deprecated
    public int getImageSize() {
        return imageSize;
    }

    public boolean hasImageSize() {
        return hasImageSize;
    }

    public boolean isForceDisplay() {
        return forceDisplay;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean hasResourceId() {
        return hasResourceId;
    }

    public boolean isOnLineSpecialUrl() {
        return isOnLineSpecialUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public ImageWidth getImageWidth() {
        return imageWidth;
    }

    public static class Builder {

        /**
         * The object under construction. build returns this same instance, so setters called after
         * build also change the drawee it returned.
         */
        private GomeDrawee drawee;

        public Builder() {
            this((GomeDrawee) null);
        }

        private Builder(GomeDrawee src) {
            if (src == null) {
                drawee = new GomeDrawee();
            } else {
                drawee = src.clone();
            }
        }

        public GomeDrawee build() {
            // Rejects a legacy size combined with an ImageWidth, and a url combined with a
            // non-zero resourceId. No other rule is checked.
            CheckUtils.checkArgument(!(drawee.hasImageSize && drawee.imageWidth != null), "Cannot set imageSize and imageWith at the same time");
            CheckUtils.checkArgument(drawee.url == null || drawee.resourceId == 0, "Cannot set url and resourceId at the same time");
            return drawee;
        }

        @Deprecated
        public Builder setImageSize(int imageSize) {
            // Nothing clears this flag, so the size stays in effect for this builder and for any
            // builder made with upon from its result.
            drawee.hasImageSize = true;
            drawee.imageSize = imageSize;
            return this;
        }

        public Builder setForceDisplay(boolean forceDisplay) {
            drawee.forceDisplay = forceDisplay;
            return this;
        }

        public Builder setPriority(Priority priority) {
            drawee.priority = priority;
            return this;
        }

        public Builder setResourceId(int resId) {
            drawee.hasResourceId = true;
            drawee.resourceId = resId;
            return this;
        }

        public Builder setUrl(String url) {
            drawee.url = url;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            drawee.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setResizeOptions(ResizeOptions resizeOptions) {
            drawee.resizeOptions = resizeOptions;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            drawee.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setImageWidth(ImageWidth imageWidth) {
            drawee.imageWidth = imageWidth;
            return this;
        }

        public Builder isOnLineSpecialUrl(boolean isOnLineSpecialUrl) {
            drawee.isOnLineSpecialUrl = isOnLineSpecialUrl;
            return this;
        }
    }

}
