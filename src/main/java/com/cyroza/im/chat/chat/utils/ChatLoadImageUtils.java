/*
 * Loads chat pictures and custom expressions into ImageViews through ImImageLoader and sizes
 * picture bubbles. Each loader prefers an existing local file and otherwise falls back to a remote
 * key or URL, choosing the cache type and corner shape by message direction and by a ".gif"
 * suffix. Once a custom expression loads from its URL, saveExpressionImageCache copies it into the
 * expression directory and stores the new path on the matching expression record, so later loads
 * find the local file.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.im.chat.customexpression.model.CompressedImageBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.service.CustomExpressionImageManager;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.common.rxjava.CommonSubscriber;
import com.cyroza.im.common.utils.image.GetImageCacheAsyncTask;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mobile.frame.util.FileUtils;

import java.io.File;

public class ChatLoadImageUtils {

    /**
     * Shared corner shapes: sent images use ROUND_CORNER_13 and received ones use ROUND_CORNER_14
     * in both chat-image loaders.
     */
    private static final ImImageLoader.Shape ROUND_CORNER_13 = new ImImageLoader.RoundConnerShape(6.0F, 13);
    private static final ImImageLoader.Shape ROUND_CORNER_14 = new ImImageLoader.RoundConnerShape(6.0F, 14);

    public static void loadChatImage(ImageView view, String localPath, String fileKey, boolean isSend) {
        ImImageLoader.Shape shape;
        if (isSend) {
            shape = ROUND_CORNER_13;
        } else {
            shape = ROUND_CORNER_14;
        }
        if (FileUtils.isFileExists(localPath)) {
            // GIFs skip the corner shape and use the ALL cache, so the animation is kept. Static
            // images cache the shaped RESULT and load as a bitmap, as loadChatImageWithSize does, so
            // a row bound again finds the shown picture in the memory cache.
            if (isGif(localPath)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).localImage(true).build()
                        .load(view, localPath);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape)
                        .localImage(true).asStaticImage(true).build().load(view, localPath);
            }

        } else {
            // Without a local file, fileKey is used when it is non-empty or when there is no local
            // path. Only a non-empty path to a missing file together with an empty fileKey keeps
            // localPath; for example, missing "a.jpg" with fileKey "k.gif" loads "k.gif" with the
            // ALL cache.
            if (!TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(localPath)) {
                localPath = fileKey;
            }
            // GIF detection here tests fileKey; when fileKey is empty the test is false and the
            // shaped static branch is taken.
            if (isGif(fileKey)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).build().load(view, localPath);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape).asStaticImage(true)
                        .build().load(view, localPath);
            }
        }
    }

    /**
     * Resolves the expression's local path from its md5 and URL, then loads it through
     * loadImageWithMd5Cache.
     */
    public static void loadCustomExpressionImage(ImageView imageView, String md5, String imageUrl,
                                                 boolean asStaticImage) {
        String path = CustomExpressionImageManager.INSTANCE.getCustomExpressionLocalPath(md5, imageUrl);
        loadImageWithMd5Cache(imageView, md5, path, imageUrl, asStaticImage);
    }

    public static void loadImageWithMd5Cache(ImageView iv, String md5, String localPath, String imageUrl,
                                             boolean asStaticImage) {
        // An existing local file is loaded directly. Otherwise the URL is loaded, and on success
        // with a non-empty md5 the downloaded copy is moved into the expression store.
        if (FileUtils.isFileExists(localPath)) {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).localImage(true)
                    .asStaticImage(asStaticImage).build()
                    .load(iv, localPath);
        } else {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE)
                    .asStaticImage(asStaticImage)
                    .loadStateCallback(new ImImageLoader.LoadStateCallback() {
                        @Override
                        public void onSuccess() {
                            if (!TextUtils.isEmpty(md5)) {
                                saveExpressionImageCache(iv.getContext(), md5, imageUrl);
                            }
                        }

                    }).build().load(iv, imageUrl);
        }
    }

    /**
     * Picks the source in order: an existing local file, then a localPath starting with "http"
     * used as a remote address, then imageUrl. All three load as a static image with the SOURCE
     * cache.
     */
    public static void loadStaticImage(ImageView imageView, String localPath, String imageUrl) {
        if (FileUtils.isFileExists(localPath)) {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).localImage(true)
                    .asStaticImage(true).build()
                    .load(imageView, localPath);
        } else if (!TextUtils.isEmpty(localPath) && localPath.startsWith("http")) {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE)
                    .asStaticImage(true).build()
                    .load(imageView, localPath);
        } else {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE)
                    .asStaticImage(true).build().load(imageView, imageUrl);
        }

    }

    public static void saveExpressionImageCache(Context context, final String md5, String imageUrl) {
        // Returns at once for an empty md5, because the copy can only be attached to an expression
        // found by its md5.
        if (TextUtils.isEmpty(md5)) {
            return;
        }
        // The task is executed with imageUrl and passes the resulting cache file to onNext.
        GetImageCacheAsyncTask getImageCacheAsyncTask = new GetImageCacheAsyncTask(
                context, new CommonSubscriber<File>() {
            @Override
            public void onNext(File file) {
                File tempFile = file;
                // A null, missing or zero-length cache file leaves nothing to copy.
                if (tempFile == null || !tempFile.exists() || 0 == tempFile.length()) {
                    return;
                }
                CustomExpressionEntity entity = CustomExpressionService.INSTANCE.getExpressionByMd5(md5);
                // With no stored expression for this md5 there is no record to point at the copy,
                // so nothing is written.
                if (entity == null) {
                    return;
                }
                CompressedImageBean compressedImageBean = CustomExpressionImageManager.INSTANCE
                        .copyImageToCustomExpressionDir(tempFile.getAbsolutePath());
                // The record's localPath is updated and saved only when the copy into the
                // expression directory returned a result.
                if (compressedImageBean != null) {
                    String localPath = compressedImageBean.getFilePath();
                    entity.setLocalPath(localPath);
                    CustomExpressionService.INSTANCE.updateCustomExpressionInfo(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        getImageCacheAsyncTask.execute(imageUrl);
    }

    /**
     * 控制图片的尺寸：较长的一边限制在60dp到240dp之间，另一边按原比例缩放；宽或高为0时显示为边长160dp的正方形。
     *
     * @param context
     * @param layoutParams
     */
    public static void insureImageSize(Context context, ViewGroup.LayoutParams layoutParams) {
        int maxWidth = DensityUtils.dipTopx(context, 240);
        int minWidth = DensityUtils.dipTopx(context, 60);
        // The original sizes are captured first because the clamp overwrites layoutParams before
        // the other side is scaled.
        int width = layoutParams.width;
        int height = layoutParams.height;

        if (width == 0 || height == 0) {
            // Integer arithmetic; for example, if 240dp is 720px the square side is 480px.
            layoutParams.width = maxWidth * 2 / 3;
            layoutParams.height = layoutParams.width;
            return;
        }

        // Equal sides count as vertical, so height is the side that gets clamped.
        boolean isVertical = layoutParams.height >= layoutParams.width;
        if (isVertical) {
            if (layoutParams.height > maxWidth) {
                layoutParams.height = maxWidth;
            } else if (layoutParams.height < minWidth) {
                layoutParams.height = minWidth;
            }
            // The other side keeps the aspect ratio, computed in float and truncated; for example,
            // at density 1 a 30x40 image has its height raised to 60 and its width becomes 45.
            layoutParams.width = (int) (width * (float) layoutParams.height / height);
        } else {
            if (layoutParams.width > maxWidth) {
                layoutParams.width = maxWidth;
            } else if (layoutParams.width < minWidth) {
                layoutParams.width = minWidth;
            }
            // For example, at density 1 a 480x320 image has its width clamped to 240, and its
            // height becomes 320*240/480 = 160.
            layoutParams.height = (int) (height * (float) layoutParams.width / width);
        }
        Log.e("insureImageSize", "width=" + layoutParams.width + " height=" + layoutParams.height);
    }

    public static boolean isAnyGif(String localPath, String thumbnailUrl) {
        return isGif(localPath) || isGif(thumbnailUrl);
    }

    public static boolean isGif(String path) {
        // Case-sensitive suffix check: "a.gif" matches, while "a.GIF", null and empty strings do
        // not.
        return !TextUtils.isEmpty(path) && path.endsWith(".gif");
    }

    /**
     * Makes the same choice of source, shape and cache type as loadChatImage, without the
     * asStaticImage setting, and passes listener to every load call.
     */
    public static void loadChatImageWithSize(String localPath, String fileKey, ImageView view, boolean isSend,
                                             ImImageLoader.LoadPicSizeListener listener) {
        ImImageLoader.Shape shape;
        if (isSend) {
            shape = ROUND_CORNER_13;
        } else {
            shape = ROUND_CORNER_14;
        }

        if (FileUtils.isFileExists(localPath)) {
            if (isGif(localPath)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).localImage(true).build()
                        .load(view, localPath, listener);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT)
                        .shape(shape).localImage(true).build().load(view, localPath, listener);
            }

        } else {
            if (!TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(localPath)) {
                localPath = fileKey;
            }
            if (isGif(fileKey)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).build().load(view, localPath,
                        listener);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape).build()
                        .load(view, localPath, listener);
            }

        }
    }

}
