/*
 * Prepares the image inside a share parameter before a platform share. extractImage picks the
 * image according to the parameter type. compressImage saves large in-memory or resource bitmaps
 * into the builder's image cache directory, moveImageToCache copies other local files there, and
 * ensureLocalImage downloads a net image there before running the caller's share task. loadBitmap
 * and toThumbnailBytes decode any image source, and the thumbnail path also flattens transparency
 * onto white, scales, and compresses to a byte limit. The optional callback gets onDealing while
 * work is under way and onError when storage or download fails, so set it before these calls.
 */
package cn.cyroza.staff.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.Toast;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.down.DefaultImageDownLoader;
import cn.cyroza.staff.share.down.ImageDownLoader;
import cn.cyroza.staff.share.exception.ImageDisposeException;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.goods.PicUtils;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareImage;
import cn.cyroza.staff.share.params.ShareParamAudio;
import cn.cyroza.staff.share.params.ShareParamImage;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamVideo;
import cn.cyroza.staff.share.params.ShareParamWebPage;
import cn.cyroza.staff.share.utils.BitmapUtil;
import cn.cyroza.staff.share.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 图片预处理帮助类。
 */
public class ShareImageHelper {

    /**
     * The constructor stores the application context; the context passed in is not itself kept.
     */
    private Context context;
    /**
     * May stay null; every use below checks it first.
     */
    private ShareResultCallBack callBack;
    /**
     * Passed back with every callback so the listener can tell which platform the image work
     * belongs to.
     */
    private SocializeMedia media;
    private ShareBuilder builder;

    public ShareImageHelper(Context context, ShareBuilder builder, SocializeMedia media) {
        this.context = context.getApplicationContext();
        this.media = media;
        this.builder = builder;
    }

    public void setCallBack(ShareResultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 根据图片来源加载bitmap
     */
    public Bitmap loadBitmap(ShareImage image) {
        Bitmap bitmap = null;
        // onDealing fires only for the net and bitmap sources; a local path or a resource is
        // decoded silently, and an image of none of the four kinds yields null.
        if (image.isNetImage()) {
            if (callBack != null) {
                callBack.onDealing(media);
            }
            bitmap = BitmapUtil.loadNetBitmap(image.getNetImageUrl());
        } else if (image.isLocalImage()) {
            bitmap = PicUtils.loadBitmap(image.getLocalPath());
        } else if (image.isResImage()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), image.getResId());
        } else if (image.isBitmapImage()) {
            if (callBack != null) {
                callBack.onDealing(media);
            }
            bitmap = image.getBitmap();
        }

        return bitmap;
    }

    public byte[] composeCenteredBytes(Bitmap photo, int width, int height) {
        // The destination is a mutable ARGB_8888 copy of the top-left width-by-height region of
        // photo, so width and height must not exceed the photo's size or createBitmap throws.
        Bitmap des = Bitmap.createBitmap(photo, 0, 0, width, height).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(des);
        Paint paint = new Paint();
        canvas.drawBitmap(des, 0, 0, paint);
        int sw = photo.getWidth();
        int sh = photo.getHeight();
        // photo is drawn with its centre on the centre of the destination, and the result goes to
        // BitmapUtil.compressToBytes with a 128 KiB size argument.
        canvas.drawBitmap(photo, (width - sw) / 2, (height - sh) / 2, paint);
        canvas.save();
        canvas.restore();
        return BitmapUtil.compressToBytes(des, 128 * 1024, true);
    }

    public ShareImage prepareShareImage(BaseShareParam param) {
        ShareImage image = extractImage(param);

        // Returns null when the param carries no image, e.g. a text share.
        return compressImage(image);
    }

    public ShareImage compressImage(ShareImage image) {
        if (image == null) {
            return null;
        }
        if (image.isBitmapImage()) {
            Bitmap bitmap = image.getBitmap();
            // getByteCount is the in-memory size; e.g. a 100 by 100 ARGB_8888 bitmap is 40,000
            // bytes, which exceeds the 32 KiB limit, so it is written to the cache directory and
            // the image is pointed at that file, while smaller bitmaps stay in memory.
            if (bitmap.getByteCount() > 32 * 1024 && isStorageAvailable()) {
                File bitFile = BitmapUtil.saveBitmap(bitmap, builder.getImageCacheDir());
                if (bitFile != null && bitFile.exists()) {
                    image.setLocalFile(bitFile);
                }
            }
        } else if (image.isResImage()) {
            // The resource is decoded just to size it; this decoded copy is recycled only after a
            // successful save and is otherwise left to the garbage collector.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image.getResId());
            if (bitmap.getByteCount() > 32 * 1024 && isStorageAvailable()) {
                File bitFile = BitmapUtil.saveBitmap(bitmap, builder.getImageCacheDir());
                if (bitFile != null && bitFile.exists()) {
                    image.setLocalFile(bitFile);
                    bitmap.recycle();
                }
            }
        }
        return image;
    }

    public void compressParamImage(BaseShareParam param) {
        ShareImage image = extractImage(param);
        // Extracts the param's image and copies its local file into the cache directory; no bitmap
        // is re-encoded here.
        moveImageToCache(image);
    }

    /**
     * 将不在分享缓存目录下的本地图片拷贝到该目录
     */
    public void moveImageToCache(ShareImage image) {
        if (image == null) {
            return;
        }
        File oldFile = image.getLocalFile();
        if (oldFile == null || !oldFile.exists()) {
            return;
        }

        if (!isStorageAvailable()) {
            return;
        }

        String path = oldFile.getAbsolutePath();
        boolean isCopy = true;

        // isCopy starts true, so every file is copied except one already under the image cache
        // directory; a file in the app's internal data area is copied even if the cache directory
        // sits inside it, because that test runs first.
        if (path.startsWith(context.getCacheDir().getParentFile().getAbsolutePath())) { // 应用内部存储空间
            isCopy = true;
        } else if (path.startsWith(builder.getImageCacheDir())) { // 外部存储空间
            isCopy = false; // 无需进行图片迁移
        }

        if (isCopy) {
            // If the copy fails, the image keeps pointing at the old file; the old file is never
            // deleted.
            File bitFile = copyToDir(oldFile, builder.getImageCacheDir());
            if (bitFile != null && bitFile.exists()) {
                image.setLocalFile(bitFile);
            }
        }
    }

    private File copyToDir(File src, String targetPath) {
        if (src == null || !src.exists()) {
            return null;
        }
        File dir = new File(targetPath);
        // The copy keeps the source file name, so two sources with the same name map to the same
        // target file.
        File targetFile = new File(dir, src.getName());

        // Returns null if the directory is missing and cannot be created, or if FileUtil.copyFile
        // throws IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        try {
            FileUtil.copyFile(src, targetFile);
            return targetFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成缩略图数据
     */
    public byte[] getThumbnailBytes(ShareImage image) {
        // Thumbnail limits are a 150 by 150 box and a 30 KiB byte size, and the aspect ratio is
        // kept because recycle is passed as false.
        int maxSize = 30 * 1024;
        int maxWidth = 150;
        int maxHeight = 150;
        return toThumbnailBytes(image, maxSize, maxWidth, maxHeight, false);
    }

    /**
     * Always returns an array, which is empty when the image is null, cannot be decoded, or
     * compresses to null; the recycle flag only picks the sizing, where false keeps the source
     * aspect ratio and true stretches to exactly maxWidth by maxHeight.
     */
    public byte[] toThumbnailBytes(ShareImage image, int maxSize, int maxWidth, int maxHeight, boolean recycle) {
        if (image == null) {
            return new byte[]{};
        }
        Bitmap bitmap = null;
        // Bitmaps decoded here are temporary and may be freed after scaling; a bitmap supplied by
        // the caller is marked so that it is not.
        boolean isRecycleTemp = true;
        if (image.isNetImage()) {
            if (callBack != null) {
                callBack.onDealing(media);
            }
            bitmap = BitmapUtil.loadNetBitmap(image.getNetImageUrl());
        } else if (image.isLocalImage()) {
            bitmap = PicUtils.loadBitmap(image.getLocalPath());
        } else if (image.isResImage()) {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), image.getResId());
        } else if (image.isBitmapImage()) {
            if (callBack != null) {
                callBack.onDealing(media);
            }
            bitmap = image.getBitmap();
            isRecycleTemp = false;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[]{};
        }
        // From here on, bitmap is the opaque copy made by flattenAlpha, so that copy, not the
        // decoded original, is what the recycle below frees.
        bitmap = flattenAlpha(bitmap);//处理样式透明异常的图片

        if (!recycle) {
            int wSrc = bitmap.getWidth();
            int hSrc = bitmap.getHeight();
            // Both sides are divided by the same ratio; e.g. if getScaleRatio returns 4, a 600 by
            // 400 source becomes 150 by 100.
            double ratio = BitmapUtil.getScaleRatio(maxWidth, maxHeight, wSrc, hSrc);//比例

            int toMixHeight = (int) (hSrc / ratio);
            int toMaxWidth = (int) (wSrc / ratio);

            maxHeight = toMixHeight;
            maxWidth = toMaxWidth;
        }

        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        // createScaledBitmap may return the same object when no resize is needed, and recycling it
        // in that case would also destroy bitmap2.
        if (isRecycleTemp && bitmap2 != bitmap) {
            bitmap.recycle();
        }

        byte[] bytes = BitmapUtil.compressToBytes(bitmap2, maxSize, true);
        return bytes != null ? bytes : new byte[]{};
    }

    /**
     * Makes the param's image a local file (a large bitmap is saved, a net picture downloaded),
     * then runs the task.
     */
    public void prepareImage(BaseShareParam param, Runnable task) throws ShareException {
        // Compresses first, so a large bitmap becomes a local file before the net check;
        // prepareAndRun below skips that step.
        ensureLocalImage(prepareShareImage(param), task);
    }

    public void prepareAndRun(BaseShareParam param, Runnable task) throws ShareException {
        ShareImage image = extractImage(param);
        ensureLocalImage(image, task);
    }

    /**
     * 保证图片为本地图片
     */
    public void ensureLocalImage(final ShareImage image, final Runnable task) throws ShareException {
        // For a null or non-net image, the task runs at once on the calling thread, before this
        // method returns.
        if (image == null || !image.isNetImage()) {
            task.run();
            return;
        }

        // Without a cache directory, the error goes to the callback and the task never runs.
        if (!isStorageAvailable()) {
            if (callBack != null) {
                callBack.onError(media, new ImageDisposeException(
                        context.getString(R.string.share_sdk_compress_image_failed)));
            }
            return;
        }
        //下载并存储到本地
        DefaultImageDownLoader downloader = new DefaultImageDownLoader();
        downloader.download(context, image.getNetImageUrl(), builder.getImageCacheDir(), new ImageDownLoader.OnImageDownloadListener() {

            @Override
            public void onStart() {
                if (callBack != null) {
                    callBack.onDealing(media);
                }
            }

            @Override
            public void onSuccess(String localPath) {
                // The downloaded file is passed through moveImageToCache, which makes no copy if
                // it already lies in the cache directory, and only then does the task run.
                File file = new File(localPath);
                image.setLocalFile(file);
                moveImageToCache(image);
                task.run();
            }

            @Override
            public void onFailed(final String msg) {
                // A failed download reports the same image error as missing storage; msg is not
                // forwarded and the task does not run.
                if (callBack != null) {
                    callBack.onError(media, new ImageDisposeException(
                            context.getString(R.string.share_sdk_compress_image_failed)));
                }
            }
        });
    }

    private boolean isStorageAvailable() {
        // An empty or null cache directory counts as no storage, and a short Toast is shown each
        // time this check fails.
        if (TextUtils.isEmpty(builder.getImageCacheDir())) {
            Toast.makeText(context, "存储设备不可用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    protected ShareImage extractImage(BaseShareParam param) {
        // Text params, and any param type not listed below, give null, which every caller here
        // treats as no image.
        if (param == null || param instanceof ShareParamText) {
            return null;
        }
        ShareImage image = null;
        if (param instanceof ShareParamImage) {
            ShareParamImage shareParam = (ShareParamImage) param;
            image = shareParam.getImage();
        } else if (param instanceof ShareParamWebPage) {
            ShareParamWebPage shareParam = (ShareParamWebPage) param;
            image = shareParam.getThumb();
        } else if (param instanceof ShareParamAudio) {
            ShareParamAudio shareParam = (ShareParamAudio) param;
            image = shareParam.getImage();
        } else if (param instanceof ShareParamVideo) {
            ShareParamVideo shareParam = (ShareParamVideo) param;
            image = shareParam.getThumb();
        } else if (param instanceof ShareParamMiniProgram) {
            ShareParamMiniProgram shareParam = (ShareParamMiniProgram) param;
            image = shareParam.getImage();
        }
        return image;
    }

    /**
     * 将图片的透明像素与白色背景混合，生成不透明图片
     */
    public static Bitmap flattenAlpha(Bitmap input) {
        if (input == null) {
            return null;
        }
        int width = input.getWidth();
        int height = input.getHeight();
        // Pixels are read row by row into an array of width times height, the layout that
        // createBitmap expects with a stride equal to width; the input bitmap is left unchanged
        // and a new one is returned.
        int[] pixels = new int[width * height];
        int index = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pixels[index++] = flattenPixel(input.getPixel(j, i));
            }
        }
        input = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return input;
    }

    private static int flattenPixel(int pixel) {
        // getPixel gives unpremultiplied colour, so each channel is blended with its own alpha,
        // and the resulting pixel is fully opaque.
        final int opacity = Color.alpha(pixel);
        final int red = Color.red(pixel);
        final int green = Color.green(pixel);
        final int blue = Color.blue(pixel);
        return Color.rgb(blendChannel(red, opacity), blendChannel(green, opacity),
                blendChannel(blue, opacity));
    }

    private static int blendChannel(int source, int opacity) {
        // Blends over white as source * opacity / 255 plus the white share 255 - opacity; e.g. red
        // 200 at opacity 128 gives 25600 / 255 = 100 plus 127 = 227, opacity 0 gives 255, and
        // opacity 255 leaves the channel unchanged.
        final int value = (source * opacity) / 255 + 255 - opacity;
        return value > 255 ? 255 : value;
    }

}
