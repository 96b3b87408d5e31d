package cn.cyroza.staff.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

/**
 * Loads pictures for the drawn share cards as bitmaps (through Glide), reporting on the main thread.
 */
public class ImageUtils {

    public interface OnBitmapLoadListener {
        void onBitmapLoadSuccess(Bitmap bitmap);

        void onBitmapLoadFailurel(Throwable throwable);
    }

    private final Context context;

    private ImageUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageUtils getInstance(Context context) {
        return new ImageUtils(context);
    }

    public void loadBitmap(final String url, final OnBitmapLoadListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onBitmapLoadFailurel(new IllegalArgumentException("empty picture address"));
            return;
        }
        Glide.with(context).asBitmap().load(ServerOverride.url(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onBitmapLoadSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onBitmapLoadFailurel(new IllegalStateException("cannot load " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
