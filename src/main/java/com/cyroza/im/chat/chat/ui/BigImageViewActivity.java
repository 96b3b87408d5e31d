/*
 * Shows one chat image full screen. The URL's last path segment picks the viewer: a name ending in
 * ".gif" goes to an autoplaying Fresco drawee, and any other name goes to a zoomable
 * IntensifyImageView. The static viewer and the save action both look for a local copy under
 * FileUtils.SDPATH first. If there is none, getObservable downloads the encoded bytes and saves
 * them, and the file comes back on the main thread. A long press opens a bottom dialog to forward
 * the message or, after a storage permission check, copy the image into SD_PATH. A tap closes the
 * screen. imageUrl and fileName are set in onCreate and shared by every later step.
 */
package com.cyroza.im.chat.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.utils.FileUtils;
import cn.com.cyroza.meixin.utils.SaveFileListener;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.framework2.view.ui.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片大图查看
 */

public class BigImageViewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, IntensifyImage.OnLongPressListener, IntensifyImage.OnScaleChangeListener, IntensifyImage.OnSingleTapListener {

    public static final String TAG = "BigImageViewActivity";
    /**
     * Intent extra keys the caller fills in. Only the image URL is used to load the image. The
     * message id and group id are only passed on when forwarding.
     */
    public static final String EXTRA_IMAGE = "BigImageViewActivity:image";
    public static final String CURRENT_MSG_ID = "BigImageViewActivity:msgID";
    public static final String CURRENT_GROUP_ID = "BigImageViewActivity:groupId";
    /**
     * Request code for the forward screen. onActivityResult matches against it.
     */
    public static final int RESULT_CODE_FORWARD = 1;//转发

    /**
     * Computed once at class load and used as the folder that saveImage copies into. The trailing
     * "/" lets a bare file name be appended directly.
     */
    public static String SD_PATH = Environment.getExternalStorageDirectory() + File.separator + "GomeShare" + File.separator + "File/";
    private String imageUrl;
    private String fileName;
    private String mCurrentMsgId;
    private String mCurrentGroupId;
    private ProgressBar mImageProgressBar;
    /**
     * One supplier is shared by all instances. Its background executor runs the Fresco data-source
     * callbacks in getObservable.
     */
    private static final DefaultExecutorSupplier sExecutorSupplier = new DefaultExecutorSupplier(4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.im_activity_big_image_view);

        // The image URL extra is a precondition, because fileName is derived from it just below
        // without a null check.
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE);
        mCurrentMsgId = getIntent().getStringExtra(CURRENT_MSG_ID);
        mCurrentGroupId = getIntent().getStringExtra(CURRENT_GROUP_ID);
        IntensifyImageView mIntensifyImageView = (IntensifyImageView) findViewById(R.id.intensify_image);
        SimpleDraweeView mGifView = (SimpleDraweeView) findViewById(R.id.gif_view);
        mIntensifyImageView.setOnScaleChangeListener(this);
        mImageProgressBar = (ProgressBar) findViewById(R.id.pb_img);
        fileName = imageUrl.substring((imageUrl.lastIndexOf("/") + 1), imageUrl.length());
        // The check is case sensitive and matches the end of the name. So "pic.GIF" or
        // "pic.gif?x=1" takes the static-image branch.
        if (fileName.endsWith(".gif")) {
            mGifView.setVisibility(View.VISIBLE);
            mIntensifyImageView.setVisibility(View.GONE);
            loadGifView(mGifView);
            // The gif branch uses plain View click listeners, while the static branch uses
            // IntensifyImage's own long-press and single-tap callbacks. Both lead to the same
            // dialog and close actions.
            mGifView.setOnLongClickListener(this);
            mGifView.setOnClickListener(this);
        } else {
            mGifView.setVisibility(View.GONE);
            mIntensifyImageView.setVisibility(View.VISIBLE);
            loadImage(mIntensifyImageView);
            mIntensifyImageView.setOnLongPressListener(this);
            mIntensifyImageView.setOnSingleTapListener(this);
        }

    }

    /**
     * Fresco loads and animates the URL directly, so gifs are never written to the local cache
     * here. The progress bar is hidden on the final image or on failure. Intermediate events leave
     * it showing.
     */
    private void loadGifView(SimpleDraweeView mGifView) {
        Uri uri = Uri.parse(imageUrl);
        mGifView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String s, Object o) {
                    }

                    @Override
                    public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                        // 图片加载成功
                        hideProgressBar();
                    }

                    @Override
                    public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String s, Throwable throwable) {
                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        // 图片加载失败
                        hideProgressBar();
                    }

                    @Override
                    public void onRelease(String s) {
                    }
                }).build());
    }

    /**
     * If the cached file exists, it is shown at once. The finally block hides the progress bar
     * even when setImage throws.
     */
    private void loadImage(final IntensifyImageView mIntensifyImageView) {
        String filePath = FileUtils.SDPATH + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                mIntensifyImageView.setImage(file);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                hideProgressBar();
            }
        } else {
            // subscribeOn runs the subscribe body, which builds and starts the Fresco fetch, on
            // the io scheduler. observeOn moves onNext and onError to the main thread, because
            // setImage and Toast touch the UI.
            getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(BigImageViewActivity.this, "图片加载失败~", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(File aFile) {
                    try {
                        mIntensifyImageView.setImage(aFile);

                    } catch (IOException e) {
                        e.printStackTrace();

                    } finally {
                        hideProgressBar();
                    }
                }
            });
        }
    }


    /**
     * Each subscription starts a new fetch. The encoded bytes are written under fileName in the
     * cache, and the saved File is emitted. onCompleted is never called. If the save fails,
     * an error is sent instead.
     */
    private Observable<File> getObservable() {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                // Progressive rendering can make the data source report partial results. The
                // isFinished check below skips them.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(imageUrl))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline()
                        .fetchEncodedImage(imageRequest, this);
                dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Only the finished result is written, so each fetch saves the file at
                        // most once.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        // getResult hands back a reference this code owns. It is closed in the
                        // finally block even if saving throws, which releases the pooled buffer.
                        CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                        if (result != null) {
                            try {
                                PooledByteBuffer buffer = result.get();
                                if (buffer != null) {
                                    PooledByteBufferInputStream inputStream =
                                            new PooledByteBufferInputStream(buffer);
                                    // The stream reads from the pooled buffer, and that buffer is
                                    // released when the finally block runs. saveBitmap must
                                    // therefore finish reading before it returns.
                                    FileUtils.saveBitmap(inputStream, fileName, new SaveFileListener() {
                                        @Override
                                        public void onSaveSuccess(String path) {
                                            BDebug.d(TAG, "save success:" + path);
                                            // The emitted File is built from the path the saver
                                            // reports, not from fileName.
                                            subscriber.onNext(new File(path));
                                        }

                                        @Override
                                        public void onSaveFailure(String path) {
                                            BDebug.d(TAG, "save failure");
                                            subscriber.onError(new Exception("save failure"));
                                        }
                                    });
                                }
                            } finally {
                                CloseableReference.closeSafely(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Pipeline failures become onError. Each caller turns that into its own
                        // toast.
                        subscriber.onError(new Exception("download failure"));
                    }
                }, sExecutorSupplier.forBackgroundTasks());
            }
        });
    }

    /**
     * The visibility check makes repeat calls from the success, failure and finally paths do
     * nothing after the first.
     */
    private void hideProgressBar() {
        if (mImageProgressBar != null && mImageProgressBar.getVisibility() == View.VISIBLE) {
            mImageProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden here unconditionally, so the bar is not shown again on return even if a load is
        // still pending.
        if (mImageProgressBar != null) {
            mImageProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScaleChange(float scale) {

    }

    /**
     * Returning true consumes the long click, so the same gesture does not also trigger onClick
     * and close the screen.
     */
    @Override
    public boolean onLongClick(View v) {
        showBottomDialog();
        return true;
    }

    /**
     * Copies only when the source exists. The nested finally blocks close the output stream, then
     * the input stream. The toast and media scan follow only a completed copy. Any exception is
     * caught and printed, and then neither runs.
     */
    public void copyFile(String oldPath, String toPath) {
        try {

            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                FileInputStream inStream = new FileInputStream(oldPath);
                try {
                    FileOutputStream fs = new FileOutputStream(toPath);
                    try {
                        byte[] buffer = new byte[1024];

                        // read returns -1 at the end of the stream, so the loop stops. Each pass
                        // writes only the bytes read, at most 1024.
                        while ((byteread = inStream.read(buffer)) > 0) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
                Toast.makeText(BigImageViewActivity.this, "已保存在手机相册", Toast.LENGTH_SHORT).show();
                // Asks the media scanner to index the new file so gallery apps can list it. No
                // completion callback is used.
                MediaScannerConnection.scanFile(BigImageViewActivity.this,
                        new String[]{toPath}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh bottom-aligned dialog on every long press. The decode option is always
     * hidden, leaving forward, save and cancel, and each of them dismisses the dialog.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_watch_photo);
        TextView forward = (TextView) dialog.findViewById(R.id.tv_forward);
        TextView save = (TextView) dialog.findViewById(R.id.tv_save);
        TextView decode = (TextView) dialog.findViewById(R.id.tv_decode);
        TextView cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        decode.setVisibility(View.GONE);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardMessage();
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)}, new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] strings, int[] ints) {
                        // One permission was requested, so index 0 is its result. 0 equals
                        // PackageManager.PERMISSION_GRANTED.
                        if (ints[0] == 0) {
                            saveImage();
                        } else {
                            ToastUtils.showToast(R.string.im_get_your_storage_permission);
                        }
                    }
                });
                // The dialog is dismissed right away. The permission result, and with it the save,
                // arrives later through the listener.
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window win = dialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.show();
    }

    /**
     * Builds a permission request for the given items against this activity's context. The outcome
     * is delivered to the listener.
     */
    private void checkPermission(PermissionItem[] items, GomePermissionListener gomePermissionListener) {
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(items);
        builder.setGomePermissionListener(gomePermissionListener).
                setDialogCancel(true).
                builder().request(getContext());
    }

    /**
     * Mirrors loadImage's lookup. A cached copy is copied straight away; otherwise the image is
     * downloaded first and then copied on the main thread. For example, fileName "pic.jpg" ends up
     * at SD_PATH + "pic.jpg".
     */
    private void saveImage() {
        String filePath = FileUtils.SDPATH + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            copyFile(filePath, SD_PATH + fileName);
        } else {
            getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(BigImageViewActivity.this, "图片下载失败~", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(File aFile) {
                    copyFile(aFile.getAbsolutePath(), SD_PATH + fileName);
                }
            });
        }
    }

    /**
     * Passes the message and group ids read in onCreate. The result comes back through
     * onActivityResult under RESULT_CODE_FORWARD.
     */
    private void forwardMessage() {
        Intent intent = new Intent(getContext(), ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        bundle.putString("forward_msg_id", mCurrentMsgId);
        bundle.putString("forward_grroup_id", mCurrentGroupId);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_CODE_FORWARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful forward is only logged. This screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_FORWARD) {
                BDebug.d(TAG, "转发成功");
            }
        }
    }

    @Override
    public void onLongPress(boolean success) {
        showBottomDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the gif view registers this listener, so a click on it closes the screen.
        if (v.getId() == R.id.gif_view) {
            onBackPressed();
        }

    }

    /**
     * A single tap on the static image closes the screen, like a click on the gif view.
     */
    @Override
    public void onSingleTap(boolean success) {
        onBackPressed();
    }

    @Override
    protected void setCutoutScreen(boolean cutoutScreen) {
        // Always passes true, whatever value the caller supplies.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent with dark icons over the image.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

}
