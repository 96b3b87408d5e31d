/*
 * Holds image-loading options such as a URL or resource id, a thumbnail, a priority, resize
 * options, an aspect ratio and a width. The constructor is private, so these are set only through
 * the nested Builder. build checks two exclusions before it hands the object out, and copy
 * produces a separate Drawee with its own ResizeOptions.
 */
package com.cyroza.common.image;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.mobile.frame.util.CheckUtils;

public class Drawee implements Cloneable {
    @Deprecated
    private int imageSize = -1;
    private boolean hasImageSize = false, forceDisplay = false;
    private int resourceId = 0;
    private boolean hasResourceId = false;
    private String url;
    private String thumbnailUrl;
    private Priority priority;
    private ResizeOptions resizeOptions;
    private AspectRatio aspectRatio;
    private ImageWidth imageWidth;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    private Drawee() {

    }

    /**
     * Only ResizeOptions is rebuilt; priority, aspectRatio, imageWidth and the strings are shared
     * with the source by reference.
     */
    public Drawee copy() {
        Drawee drawee = new Drawee();

        drawee.imageSize = imageSize;
        drawee.forceDisplay = forceDisplay;
        drawee.priority = priority;
        drawee.resourceId = resourceId;
        drawee.url = url;
        drawee.thumbnailUrl = thumbnailUrl;
        drawee.aspectRatio = aspectRatio;
        drawee.imageWidth = imageWidth;
        if (resizeOptions != null) {
            drawee.resizeOptions = new ResizeOptions(resizeOptions.width, resizeOptions.height);
        }
        return drawee;
    }

    public static class Builder {
        private Drawee drawee;

        public Builder() {
            this(null);
        }

        /**
         * With no target the builder starts from an empty Drawee; otherwise it edits a copy and
         * leaves the target unchanged.
         */
        private Builder(Drawee target) {
            if (target == null) {
                drawee = new Drawee();
            } else {
                drawee = target.copy();
            }
        }

        /**
         * build returns the builder's own instance, so setters called on the builder afterwards
         * still change that Drawee. Example: setting a url together with setResourceId(5) is
         * rejected by the second check, while a url with resource id 0 passes.
         */
        public Drawee build() {
            CheckUtils.checkArgument(!drawee.hasImageSize || drawee.imageWidth == null, "Cannot set imageSize and imageWith at the same time");
            CheckUtils.checkArgument(drawee.url == null || drawee.resourceId == 0, "Cannot set url and resourceId at the same time");
            return drawee;
        }

        @Deprecated
        public Builder setImageSize(int imageSize) {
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

        public Builder setResourceId(int resourceId) {
            drawee.hasResourceId = true;
            drawee.resourceId = resourceId;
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
    }
}
