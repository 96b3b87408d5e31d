package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Loads images into views: Fresco for a {@link SimpleDraweeView}, Glide for any other ImageView.
 * Network images on a mobile network are skipped unless {@link #setShowImageInMobileNetwork} allows them or the
 * load is forced.
 */
public class GImageLoader {

    private static boolean showImageInMobileNetwork = true;
    private static Context appContext;

    public static void init(Context context, OkHttpClient client) {
        appContext = context.getApplicationContext();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(appContext, OkHttpImagePipelineConfigFactory.newBuilder(appContext, client)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setDownsampleEnabled(true).build());
        }
    }

    public static void setShowImageInMobileNetwork(boolean show) {
        showImageInMobileNetwork = show;
    }

    public static void clearMemoryCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    /** The URL of an image of the given square size (60, 260 or 360 px). */
    public static String getSizedUrl(String url, int size) {
        return ImageLoadUtils.formatUrl(url);
    }

    // ---- network or local URLs

    public static void displayImage(Context context, ImageView view, String url) {
        displayImage(context, view, url, null, Priority.MEDIUM, null, false, null);
    }

    public static void displayImage(Context context, ImageView view, String url, ControllerListener<ImageInfo> listener) {
        displayImage(context, view, url, null, Priority.MEDIUM, null, false, listener);
    }

    public static void displayImage(Context context, ImageView view, String url, String thumbnailUrl, Priority priority,
                                    ResizeOptions resizeOptions, boolean forceDisplay) {
        displayImage(context, view, url, thumbnailUrl, priority, resizeOptions, forceDisplay, null);
    }

    public static void displayImage(Context context, ImageView view, String url, String thumbnailUrl, Priority priority,
                                    ResizeOptions resizeOptions, boolean forceDisplay, ControllerListener<ImageInfo> listener) {
        if (view == null) {
            return;
        }
        String finalUrl = ImageLoadUtils.formatUrl(url);
        if (!forceDisplay && isNetworkUrl(finalUrl) && !showImageInMobileNetwork && isMobileNetwork(context)) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            if (TextUtils.isEmpty(finalUrl)) {
                drawee.setController(null);
                return;
            }
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(finalUrl))
                    .setRequestPriority(priority == null ? Priority.MEDIUM : priority);
            if (resizeOptions != null) {
                builder.setResizeOptions(resizeOptions);
            }
            ImageRequest low = TextUtils.isEmpty(thumbnailUrl) ? null
                    : ImageRequest.fromUri(ImageLoadUtils.formatUrl(thumbnailUrl));
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build())
                    .setLowResImageRequest(low)
                    .setControllerListener(listener)
                    .setAutoPlayAnimations(true)
                    .setOldController(drawee.getController())
                    .build();
            drawee.setController(controller);
        } else if (!TextUtils.isEmpty(finalUrl)) {
            Glide.with(context == null ? view.getContext() : context).load(ServerOverride.url(finalUrl)).into(view);
        } else {
            view.setImageDrawable(null);
        }
    }

    public static void displayUrl(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    public static void display(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    public static void loadImage(Context context, ImageView view, String url, ControllerListener<ImageInfo> listener) {
        displayImage(context, view, url, listener);
    }

    public static void loadAvatar(Context context, ImageView view, String url) {
        loadSizedImage(context, view, url, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
    }

    public static void loadSizedImage(Context context, ImageView view, String url, ImageWidth width, AspectRatio ratio) {
        Context ctx = context == null ? view.getContext() : context;
        displayImage(ctx, view, ImageLoadUtils.getImageUrl(ctx, url, width, ratio, null), null, Priority.MEDIUM,
                ImageLoadUtils.getResizeOptions(ctx, width, ratio), false, null);
    }

    public static void loadResizedImage(Context context, ImageView view, String url, ImageWidth width, AspectRatio ratio) {
        loadSizedImage(context, view, url, width, ratio);
    }

    // ---- drawable resources

    public static void displayImage(Context context, ImageView view, int resId) {
        displayResource(context, view, resId);
    }

    public static void loadImage(Context context, ImageView view, int resId) {
        displayResource(context, view, resId);
    }

    public static void displayResource(Context context, ImageView view, int resId) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            drawee.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(UriUtil.getUriForResourceId(resId))
                    .setAutoPlayAnimations(true)
                    .setOldController(drawee.getController())
                    .build());
        } else {
            view.setImageResource(resId);
        }
    }

    public static void displayImageRes(Context context, ImageView view, int resId) {
        displayResource(context, view, resId);
    }

    public static void loadImageResource(Context context, ImageView view, int resId) {
        displayResource(context, view, resId);
    }

    public static void loadResImage(Context context, ImageView view, int resId) {
        displayResource(context, view, resId);
    }

    private static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static boolean isMobileNetwork(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
