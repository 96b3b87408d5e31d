package com.cyroza.im.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * The IM image loader (on Glide): a remote URL or a local file into an ImageView, with the cache
 * kind, placeholder and error images, an optional shape, static (first frame) display, and callbacks
 * for success and for the loaded picture's size.
 */
public class ImImageLoader {

    /** What the disk cache keeps: everything, the shaped result, the source data, or nothing. */
    public enum CacheType {
        ALL, RESULT, SOURCE, NONE
    }

    /** A shape the picture is cut to. */
    public abstract static class Shape {
        abstract Transformation<Bitmap> transformation(ImageView view);
    }

    /**
     * Rounded corners of radius dp; corners says which: 1 top left, 2 top right, 4 bottom left,
     * 8 bottom right, added together.
     */
    public static class RoundConnerShape extends Shape {
        public static final int TOP_LEFT = 1;
        public static final int TOP_RIGHT = 2;
        public static final int BOTTOM_LEFT = 4;
        public static final int BOTTOM_RIGHT = 8;
        private final float radiusDp;
        private final int corners;

        public RoundConnerShape(float radiusDp, int corners) {
            this.radiusDp = radiusDp;
            this.corners = corners;
        }

        @Override
        Transformation<Bitmap> transformation(ImageView view) {
            float r = radiusDp * view.getResources().getDisplayMetrics().density;
            return new GranularRoundedCorners((corners & TOP_LEFT) != 0 ? r : 0, (corners & TOP_RIGHT) != 0 ? r : 0,
                    (corners & BOTTOM_RIGHT) != 0 ? r : 0, (corners & BOTTOM_LEFT) != 0 ? r : 0);
        }
    }

    /** Told when the picture has been shown. */
    public interface LoadStateCallback {
        void onSuccess();
    }

    /**
     * Told the loaded picture's width and height (rect[0], rect[1]), the bitmap and the path or URL, on the main
     * thread after Glide's callback.
     */
    public interface LoadPicSizeListener {
        void relSize(int[] rect, Bitmap bitmap, String url);
    }

    public static class Builder {
        private CacheType cacheType = CacheType.ALL;
        private boolean localImage;
        private boolean asStaticImage;
        private Shape shape;
        private int loadingImageResId;
        private int errorImageResId;
        private LoadStateCallback loadStateCallback;

        public Builder cacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder localImage(boolean localImage) {
            this.localImage = localImage;
            return this;
        }

        public Builder asStaticImage(boolean asStaticImage) {
            this.asStaticImage = asStaticImage;
            return this;
        }

        public Builder shape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder loadingImageResId(int loadingImageResId) {
            this.loadingImageResId = loadingImageResId;
            return this;
        }

        public Builder errorImageResId(int errorImageResId) {
            this.errorImageResId = errorImageResId;
            return this;
        }

        public Builder loadStateCallback(LoadStateCallback loadStateCallback) {
            this.loadStateCallback = loadStateCallback;
            return this;
        }

        public ImImageLoader build() {
            return new ImImageLoader(this);
        }
    }

    private final Builder config;

    private ImImageLoader(Builder config) {
        this.config = config;
    }

    public void load(ImageView view, String path) {
        RequestBuilder<?> request = config.asStaticImage
                ? Glide.with(view.getContext()).asBitmap() : Glide.with(view.getContext()).asDrawable();
        into(request, view, path, config.loadStateCallback == null ? null : new Done<Object>(path, null));
    }

    public void load(ImageView view, String path, LoadPicSizeListener listener) {
        into(Glide.with(view.getContext()).asBitmap(), view, path, new Done<Bitmap>(path, listener));
    }

    @SuppressWarnings("unchecked")
    private <T> void into(RequestBuilder<T> request, ImageView view, String path, RequestListener<?> listener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(strategy(config.cacheType));
        if (config.loadingImageResId != 0) {
            options = options.placeholder(config.loadingImageResId);
        }
        if (config.errorImageResId != 0) {
            options = options.error(config.errorImageResId);
        }
        if (config.shape != null) {
            options = options.transform(config.shape.transformation(view));
        }
        RequestBuilder<T> r = (config.localImage ? request.load(new File(path == null ? "" : path)) : request.load(path))
                .apply(options);
        if (listener != null) {
            r = r.listener((RequestListener<T>) listener);
        }
        r.into(view);
    }

    private static DiskCacheStrategy strategy(CacheType type) {
        switch (type) {
            case RESULT:
                return DiskCacheStrategy.RESOURCE;
            case SOURCE:
                return DiskCacheStrategy.DATA;
            case NONE:
                return DiskCacheStrategy.NONE;
            default:
                return DiskCacheStrategy.ALL;
        }
    }

    /** Tells the state callback and the size listener when the picture is ready. */
    private class Done<T> implements RequestListener<T> {
        private final String path;
        private final LoadPicSizeListener sizeListener;

        Done(String path, LoadPicSizeListener sizeListener) {
            this.path = path;
            this.sizeListener = sizeListener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource,
                                       boolean isFirstResource) {
            if (config.loadStateCallback != null) {
                config.loadStateCallback.onSuccess();
            }
            // The size is told once Glide's callback has returned: a listener may start a new load
            // (a GIF is loaded again at its size), which Glide refuses inside its callbacks.
            Handler main = new Handler(Looper.getMainLooper());
            if (sizeListener != null && resource instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) resource;
                int[] rect = {bitmap.getWidth(), bitmap.getHeight()};
                main.post(() -> sizeListener.relSize(rect, bitmap, path));
            } else if (sizeListener != null && resource instanceof Drawable) {
                Drawable d = (Drawable) resource;
                int[] rect = {d.getIntrinsicWidth(), d.getIntrinsicHeight()};
                main.post(() -> sizeListener.relSize(rect, null, path));
            }
            return false;
        }
    }
}
