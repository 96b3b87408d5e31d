package com.cyroza.mobile.widget.watchimage.engine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.mobile.widget.watchimage.ImageBrowser;
import com.cyroza.mobile.widget.watchimage.R;
import com.cyroza.mobile.widget.watchimage.utils.FileSaveListener;
import com.cyroza.mobile.widget.watchimage.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import me.kareluo.intensify.image.IntensifyImageView;

public class FrescoImageEngine implements ImageEngine {
    /**
     * Static, so every engine instance shares these four background threads for download
     * callbacks.
     */
    private static final DefaultExecutorSupplier sExecutorSupplier = new DefaultExecutorSupplier(4);
    private IntensifyImageView photoView;
    private View progressView;
    /**
     * Set by the most recent load of either kind that produced a file, cache hit or download, so
     * it follows whichever load completed last.
     */
    private File localFile = null;
    /**
     * Maps each full-image URL to its absolute local path; filled on a cache hit or a successful
     * full-image download, never by the GIF path.
     */
    private Map<String, String> urlToPathMap = new HashMap<>(8);


    @Override
    public void loadFullImage(Context context, final String url, final IntensifyImageView imageView, final View thumbnailView, final View progressView) {
        this.photoView = imageView;
        this.progressView = progressView;
        String path = url.contains("file://") ? Uri.parse(url).getPath() : getCachePath(url);
        File file = new File(path);
        // A zero-length file counts as missing and is downloaded again; a cache hit shows the file
        // without calling the ResultCallBack.
        if (file.exists() && file.length() > 0) {
            localFile = file;
            showImage(imageView, localFile, thumbnailView, progressView);
            urlToPathMap.put(url, file.getAbsolutePath());
            return;
        }
        FileSaveListener listener = new FileSaveListener() {
            @Override
            public void onSaveSuccess(String path) {
                // showImage posts its view work to the main thread itself, whatever thread
                // saveStream calls back on.
                localFile = new File(path);
                showImage(imageView, localFile, thumbnailView, progressView);
                notifyCallBack(context, true, url,  path);
                urlToPathMap.put(url, path);
            }

            // Runs on the main thread, since downloadImage posts failures there; both views are
            // hidden and the thumbnail view is left as it is.
            @Override
            public void onSaveFailure(String failedMsg) {
                imageView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                notifyCallBack(context, false, url,  null);
            }
        };

        downloadImage(context, url, listener);
    }

    @Override
    public void loadImage(Context context, final String url, final SimpleDraweeView photoview) {
        loadImageWithGifSupport(context, photoview, url);
    }

    /**
     * The controller displays the image at once through Fresco; a URL ending in "gif" is also
     * fetched as raw bytes to a file so localFile points at it for saveImage, and only that branch
     * reports to the ResultCallBack.
     */
    public void loadImageWithGifSupport(final Context context, final SimpleDraweeView photoView, final String url) {
        setResizedController(context, photoView, url);
        if (url.endsWith("gif")) {
            FileSaveListener listener = new FileSaveListener() {
                @Override
                public void onSaveSuccess(String path) {
                    localFile = new File(path);
                    notifyCallBack(context, true, url,  path);
                }

                @Override
                public void onSaveFailure(String failedMsg) {
                    notifyCallBack(context, false, url,  null);
                }
            };

            downloadImage(context, url, listener);
        }
    }

    /**
     * Reports one image result with ImageBrowser's current position; the message is empty on
     * success and the load-fail string resource on failure. Nothing is sent when context is null
     * or no callback is set.
     */
    private void notifyCallBack(Context context, final boolean success, final String url, final String path) {
        if (context != null && ImageBrowser.getInstance(context).getConfig().getResultCallBack() != null) {
            ImageBrowser.getInstance(context).getConfig().getResultCallBack().callBack(success,url,path,ImageBrowser.getInstance(context).getPosition(),success?"":context.getString(R.string.browser_media_image_load_fail));
        }
    }

    private void notifyFileSaved(Context context, final boolean success, final String path) {
        if (context != null && ImageBrowser.getInstance(context).getConfig().getResultCallBack() != null) {
            ImageBrowser.getInstance(context).getConfig().getResultCallBack().onFileSaveComplet(success,path);
        }
    }

    /**
     * ResizeOptions(600, 800) bounds the decoded size to limit memory; passing the old controller
     * lets Fresco reuse it, and auto-play animates GIFs.
     */
    private void setResizedController(Context context, SimpleDraweeView photoView, String url) {
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(600, 800));
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setCallerContext(context)
                .setOldController(photoView.getController())
                .setAutoPlayAnimations(true)
                .build();

        photoView.setController(controller);
    }


    @Override
    public String getLocalPath(String url) {
        return urlToPathMap.get(url);
    }

    @Override
    public void release() {
        localFile = null;
        photoView = null;
        progressView = null;
    }

    private void downloadImage(Context context, String url, final FileSaveListener listener) {
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        // fetchEncodedImage yields the undecoded bytes, so the saved file keeps the original
        // format rather than a re-encoded bitmap.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, context);

        final BaseDataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber = new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> imageReference = null;
                try {
                    // Results that arrive before the source finishes are skipped; only the final
                    // one is written.
                    if (!dataSource.isFinished()) {
                        return;
                    }

                    imageReference = dataSource.getResult();
                    PooledByteBuffer imageBuffer = imageReference != null ? imageReference.get() : null;
                    // With no buffer, the failure callback is made.
                    if (imageBuffer != null) {
                        FileUtils.saveStream(new PooledByteBufferInputStream(imageBuffer),
                                getFileName(url),
                                listener);
                    } else {
                        onFailureImpl(dataSource);
                    }
                } catch (Exception e) {
                    // Exceptions here are only printed; the listener receives no callback for
                    // them.
                    e.printStackTrace();
                } finally {
                    // Releases the pooled buffer back to Fresco after saveStream returns;
                    // closeSafely accepts null.
                    CloseableReference.closeSafely(imageReference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // The loadFullImage failure listener changes view visibility, hence the post.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSaveFailure("文件加载失败");
                        }
                    }
                });
            }
        };

        // Callbacks run on a background executor, so any UI work in them has to be posted to the
        // main thread.
        dataSource.subscribe(dataSubscriber, sExecutorSupplier.forBackgroundTasks());

    }

    /**
     * Keeps the leading slash: "a/b/c.jpg" gives "/c.jpg". A URL with no slash makes lastIndexOf
     * return -1 and substring throw.
     */
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/"), url.length());
    }

    /**
     * On the main thread the image fades in over 400 ms, and 600 ms after it starts the thumbnail
     * fades out and the progress view is hidden, so the full image is opaque before the thumbnail
     * leaves. An IOException from setImage is printed and skips the fade and the hiding.
     */
    public void showImage(final IntensifyImageView imageView, final File file, final View thumbnailView, final View progressView) {
        //动画
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    imageView.setImage(file);
                    imageView.setVisibility(View.VISIBLE);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
                    fadeIn.setDuration(400);
                    fadeIn.setInterpolator(new AccelerateInterpolator());
                    fadeIn.start();

                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (thumbnailView != null) {
                                fadeOutThumbnail(thumbnailView);
                            }
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }
                        }
                    }, 600);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After the 300 ms fade the view is set GONE so it stops taking layout space and touches;
     * adding the listener just after start() still catches the end, which comes on a later frame.
     */
    private void fadeOutThumbnail(final View thumbnailView) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(thumbnailView, "alpha", 1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.start();
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                thumbnailView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Always posts, even from the main thread, so the runnable runs on a later pass of the main
     * loop.
     */
    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Copies localFile into FileUtils.filePath under the same name; it needs a completed load
     * first, as localFile starts null.
     */
    @Override
    public void saveImage(Context context) {
        copyFile(context, localFile.getAbsolutePath(), FileUtils.filePath);
    }


    public String getCachePath(String url) {
        return FileUtils.tempPath + getFileName(url);
    }

    /**
     * Writes to newPath plus the file name of oldPath and does nothing when the source is missing.
     * Success is reported only after both streams close; exceptions are printed and reported as a failure.
     */
    private void copyFile(Context context, String oldPath, String newPath) {
        try {
            String newFile = newPath + getFileName(oldPath);
            File cacheFile = new File(oldPath);
            if (cacheFile.exists()) {//文件存在时
                try (InputStream inStream = new FileInputStream(oldPath);//读入缓存文件
                     FileOutputStream fs = new FileOutputStream(newFile)) {
                    // Writes only byteread bytes each pass, since the last read usually fills part
                    // of the buffer; bytesum is a running total printed per chunk.
                    byte[] buffer = new byte[1444];
                    int bytesum = 0;
                    int byteread = 0; //读取的字节数
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
                notifyFileSaved(context,true,newFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFileSaved(context, false, null);
        }
    }
}
