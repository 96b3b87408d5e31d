/*
 * Shows chat images in a full-screen dialog anchored to the bottom, with a ViewPager page and an
 * indicator radio button for each ImageViewBean. Each page picks a thumbnail or original URL and
 * looks for a cached file under FileUtils.SDPATH named after the URL's last path segment. If none
 * exists, it fetches the encoded bytes through the Fresco pipeline on a four-thread executor and
 * writes them with FileUtils.saveBitmap before showing the image. A long press opens a menu to
 * forward, save into ChatStore/File, edit, jump to the message in its chat, or act on a decoded QR
 * code when a QR plugin is installed. The burn-after-read entry point adds a per-second countdown
 * and calls a completion listener once an image is on screen; that listener state, the timer and
 * the dialog live in one shared instance, so showDialog must run before any page callback reads
 * the dialog.
 */
package com.cyroza.im.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.meixin.utils.FileUtils;
import cn.com.cyroza.meixin.utils.SaveFileListener;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.event.ChatToLocationEvent;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.searchconversation.activtiy.ImageAndVideoActivity;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimer;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.manager.ImageEditManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.qr.QrResultListener;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

import retrofit2.Call;

/**
 * getInstance keeps one shared instance, but the constructor is public, so callers can also build
 * their own; each instance holds its own dialog, countdown and per-dialog state.
 */
public class ChatWatchImageUtils {

    Context context;
    private Dialog dialog;

    /**
     * Folder that long-press saves write into; the constructor creates it if missing, and the
     * trailing slash lets a bare file name be appended directly.
     */
    public static String imageFileDir = Environment.getExternalStorageDirectory() + File.separator + "ChatStore" + File.separator + "File/";
    /**
     * Source folder that saveImage copies from when Realm says the original was already
     * downloaded; the constructor copies it into tempPath.
     */
    public static String tempDir = Environment.getExternalStorageDirectory() + File.separator + "ChatStore" + File.separator + "Temp/";
    public String tempPath;
    /**
     * Rebuilt empty by every showDialog and consulted by saveImage under the image URL; a soft
     * reference may already be cleared, in which case get() yields null and saveBitmap returns
     * without writing.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache;
    private static ChatWatchImageUtils instance;
    /**
     * Background executor with four threads shared by every instance; Fresco delivers
     * downloadImage's subscriber callbacks on it, so those callbacks must not touch views
     * directly.
     */
    private static final DefaultExecutorSupplier sExecutorSupplier = new DefaultExecutorSupplier(4);
    private ViewPager viewPager;
    private TextView decodeText;

    private LayoutInflater inflater;
    /**
     * On dismiss, every call still reachable through these weak references is cancelled; a weak
     * reference does not keep a call alive on its own.
     */
    private List<WeakReference<Call>> calls;

    /**
     * Builds a Handler on the main looper for each post, so the runnable runs on the UI thread
     * whatever thread calls this.
     */
    private void postToMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Creates both storage folders when they are absent; the result of mkdirs is not checked, so
     * later writes can still fail if creation did not succeed.
     */
    public ChatWatchImageUtils(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        calls = new ArrayList<WeakReference<Call>>();

        tempPath = tempDir;
        File file = new File(imageFileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File tempFolder = new File(tempDir);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
    }

    /**
     * The instance is created with the first caller's context. A later context replaces it while
     * no viewer is open.
     */
    public static ChatWatchImageUtils getInstance(Context context) {
        // The check outside the lock skips synchronization once the instance exists; the check
        // inside stops two racing first callers from each building one.
        if (instance == null) {
            synchronized (ChatWatchImageUtils.class) {
                if (instance == null) {
                    instance = new ChatWatchImageUtils(context);
                }
            }
        }
        // While a viewer is open its pages and menus keep using the context and inflater they were
        // built with, so the swap waits until dismissal has reset dialogShowing.
        if (!instance.dialogShowing && instance.context != context) {
            instance.context = context;
            instance.inflater = LayoutInflater.from(context);
        }
        return instance;
    }

    /**
     * Plain viewer entry point; the countdown is cancelled even when showDialog returned early
     * because a dialog was already open.
     */
    public void show(List<ImageViewBean> imageViewBeanList, int currentIndex) {
        showDialog(imageViewBeanList, currentIndex, false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * At most one countdown is held at a time: show and showWithTimer cancel the old one, and
     * startCountDown only builds a new one when this is null.
     */
    IMMsgBurnAfterReadTimer countDownTimer;
    private TextView countDownView;

    /**
     * Only showWithTimer assigns these three fields; the load callbacks read them to report that
     * an image has appeared.
     */
    private OnImageDownloadCompletionListener completionListener;
    private TextView completionTextView;
    private BaseViewBean viewBean;
    /**
     * Opens the dialog, stores the listener state, then copies the remaining time of the given
     * timer into a fresh countdown that updates countDownView each second. For example, 42000 ms
     * remaining gives a timer starting from 42000 ms whose ticks show 41, 40 and so on as whole
     * seconds.
     */
    public void showWithTimer(List<ImageViewBean> imageViewBeanList, int currentIndex, IMMsgBurnAfterReadTimer timer,
                              OnImageDownloadCompletionListener completionListener, TextView completionTextView, BaseViewBean viewBean) {
        showDialog(imageViewBeanList, currentIndex, false);
        this.completionTextView = completionTextView;
        this.viewBean = viewBean;
        this.completionListener = completionListener;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timer != null) {
            long time = timer.getCurrentMillisUntilFinished();
            // When the given timer reports exactly 60000 ms, no countdown is created here, which
            // leaves countDownTimer null so a later successful download can start one through
            // startCountDown.
            if (time == 60 * 1000) return;
            countDownTimer = new IMMsgBurnAfterReadTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    super.onTick(millisUntilFinished);
                    if (countDownView != null) {
                        countDownView.setVisibility(View.VISIBLE);
                        // Integer division truncates, so 41999 ms left shows "41".
                        countDownView.setText("" + millisUntilFinished / 1000);
                        countDownView.bringToFront();
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Falls back to an empty string when no bean was passed through showWithTimer.
     */
    public String getMessageId() {
        if(viewBean != null){
            return viewBean.getMessageId();
        }else{
            return "";
        }
    }

    /**
     * Starts a 61-second countdown ticking each second, but only if none is running; the
     * download-success callbacks call it only when a completion listener is set and the dialog is
     * showing.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new IMMsgBurnAfterReadTimer(1000 * 61, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    super.onTick(millisUntilFinished);
                    if (countDownView != null) {
                        countDownView.setVisibility(View.VISIBLE);
                        countDownView.setText("" + millisUntilFinished / 1000);
                        countDownView.bringToFront();
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Returns at once while a viewer is open, so a second call is ignored until dismissal.
     * Otherwise it inflates fresh views, wires the adapter and indicator, shows the dialog and
     * raises dialogShowing.
     */
    public void showDialog(List<ImageViewBean> imageViewBeanList, int currentIndex,
                           boolean isFromDetail) {
        if (isDialogShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View contentView = inflater.inflate(R.layout.item_chat_pics, null, false);
        countDownView = (TextView) contentView.findViewById(R.id.tv_count_down);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group_indicator);
        viewPager = ((ViewPager) contentView.findViewById(R.id.my_pager));
        // A new cache per dialog, so bitmaps keyed by URL never carry over from an earlier viewer.
        bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
        // A single image hides the indicator; INVISIBLE keeps its space in the layout. An empty
        // list leaves it visible with no buttons because the adapter count is zero.
        if (imageViewBeanList.size() == 1) {
            radioGroup.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }

        PagerAdapter adapter = createAdapter(imageViewBeanList, dialog);

        viewPager.setAdapter(adapter);
        setupIndicator(viewPager, adapter, radioGroup);
        // An index at or beyond the list size is ignored and the pager stays on its first page.
        if (imageViewBeanList.size() > currentIndex) viewPager.setCurrentItem(currentIndex);

        dialog.setContentView(contentView);
        // Dismissal is the only place dialogShowing goes back to false, which lets getInstance
        // swap contexts and showDialog open a new viewer again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
                for (WeakReference<Call> reference : calls) {
                    if (reference != null && reference.get() != null) {
                        reference.get().cancel();
                    }
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
        // isDialogShowing reads this flag rather than Dialog.isShowing, so it stays true from here
        // until the dismiss listener runs.
        dialogShowing = true;
    }

    private boolean dialogShowing = false;

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * ViewPager calls instantiateItem lazily for pages near the current one; each call writes the
     * shared currentUrl and loadedOriginals fields and wires its own load, tap and long-press
     * handlers.
     */
    private PagerAdapter createAdapter(final List<ImageViewBean> imageViewBeanList,
                                       final Dialog dialog) {

        return new PagerAdapter() {

            @Override
            public int getCount() {
                if (imageViewBeanList != null) {
                    return imageViewBeanList.size();
                } else {
                    return 0;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Chooses the URL per page. A sender's image uses its local URL as the original. A
            // received image uses the original URL when Realm records a download, or when
            // isOriginal() is false. When isOriginal() is true it uses the thumbnail and offers
            // the view-original button.
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = inflater.inflate(R.layout.item_chat_watch_image, null);
                final IntensifyImageView imageView = (IntensifyImageView) view.findViewById(R.id.image);
                final SimpleDraweeView gifView = (SimpleDraweeView) view.findViewById(R.id.iv_gif_picture);

                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                final TextView showOriginal = (TextView) view.findViewById(R.id.tv_look_original);
                final SimpleDraweeView back_image = (SimpleDraweeView) view.findViewById(R.id.back_image);
                progressBar.setVisibility(View.VISIBLE);
                final ImageViewBean imageViewBean = imageViewBeanList.get(position);
                back_image.setVisibility(View.VISIBLE);
                boolean isOrigin = false;
                if (imageViewBean.isSender()) {
                    // 自己发送的原图就是原图
                    loadedOriginals.put(position, true);
                    // currentUrl is shared across pages and overwritten by every page built, so it
                    // is copied into the final local url below for the handlers that run later.
                    currentUrl = imageViewBean.getLocalUrl();
                    GImageLoader.displayImage(context,back_image,currentUrl);
                    isOrigin = true;
                } else {
                    isOrigin = hasOriginal(imageViewBean.getMessageId());
                    // 已经下载原图或者是原图，直接显示原图
                    if (isOrigin) {
                        currentUrl = imageViewBean.getOriginalUrl();
                    } else {
                        if (!imageViewBean.isOriginal()) {
                            loadedOriginals.put(position, true);
                            currentUrl = imageViewBean.getOriginalUrl();
                            isOrigin = true;
                        } else {
                            currentUrl = imageViewBean.getThumbnail();
                        }
                    }
                    // The backdrop shown while loading always uses the remote URL for received
                    // images and the local URL for sent ones.
                    GImageLoader.displayImage(context,back_image,imageViewBean.getRemoteUrl());
                }
                final String url = currentUrl;
                // URLs ending in "gif" go to the animated Fresco view; everything else goes to the
                // zoomable static view.
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.endsWith("gif")) {
                    showGifImage(currentUrl, imageView, gifView, back_image, progressBar, showOriginal);
                } else {
                    showImage(imageView, gifView, back_image, progressBar, showOriginal, isOrigin);
                }

                if (isOrigin) {
                    // 加载的是原图
                    showOriginal.setVisibility(View.GONE);
                } else {
                    // 加载的是缩略图，显示
                    showOriginal.setVisibility(View.VISIBLE);
                    // getSize is multiplied by 1024 before formatting, so the stored value is
                    // treated as kilobytes; 512 becomes 524288 bytes and is shown as 512.00KB.
                    showOriginal.setText("查看原图(" + formatSize(imageViewBean.getSize() * 1024) + ")");
                }

                showOriginal.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        String url = imageViewBean.getOriginalUrl();
                        try {
                            // Passing the bean makes the load record the original in Realm once it
                            // is displayed. loadedOriginals and the button are updated
                            // immediately, before the download finishes.
                            loadImageWithBean(url, imageView, back_image, progressBar, showOriginal, true,imageViewBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        loadedOriginals.put(position, true);
                        showOriginal.setVisibility(View.GONE);
                    }
                });


                // A single tap on either image view closes the whole viewer.
                imageView.setOnSingleTapListener(new IntensifyImage.OnSingleTapListener() {

                    @Override
                    public void onSingleTap(boolean consume) {
                        dialog.dismiss();
                    }
                });
                gifView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // A burn-after-read image opened as the only item gets no long-press menu; any
                // exception while building the menu for a static image is swallowed.
                imageView.setOnLongPressListener(new IntensifyImage.OnLongPressListener() {
                    @Override
                    public void onLongPress(boolean consume) {
                        // 阅后即焚
                        if (imageViewBeanList != null && imageViewBeanList.size() == 1
                                && imageViewBeanList.get(0).getMsgFuncTag() ==
                                BaseViewBean.MsgFuncTag.burnAfterRead) return;
                        try {
                            showLongPressMenu(false, url, imageViewBean, dialog);
                        } catch (Exception e) {
                        }
                    }
                });
                // Returns true in both branches so the long press is consumed and no click follows
                // it.
                gifView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 阅后即焚
                        if (imageViewBeanList != null && imageViewBeanList.size() == 1
                                && imageViewBeanList.get(0).getMsgFuncTag() ==
                                BaseViewBean.MsgFuncTag.burnAfterRead) return true;
                        showLongPressMenu(true, url, imageViewBean, dialog);
                        return true;
                    }
                });
                container.addView(view);
                return view;
            }

            // Loads the current URL into the static view; if loadImage throws, the same URL is
            // retried through the animated view.
            public void showImage(final IntensifyImageView imageView, final SimpleDraweeView gifView, final SimpleDraweeView back_image
                    , final ProgressBar progressBar, final TextView showOriginal, boolean isOrigin) {
                imageView.setVisibility(View.VISIBLE);
                gifView.setVisibility(View.GONE);

                try {
                    loadImage(currentUrl, imageView, back_image, progressBar, showOriginal, isOrigin);
                } catch (Exception e) {
                    showGifImage(currentUrl, imageView, gifView, back_image, progressBar, showOriginal);
                }
            }

            // Hides the static view and the view-original button, since animated images are always
            // loaded from their given URL.
            public void showGifImage(String url, final IntensifyImageView imageView, final SimpleDraweeView gifView, final SimpleDraweeView back_image
                    , final ProgressBar progressBar, final TextView showOriginal) {
                imageView.setVisibility(View.GONE);
                showOriginal.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                loadGifImage(url, gifView, back_image, progressBar);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }

    /**
     * Builds a Fresco controller for the URL with autoplay, then checks for the cached file. On a
     * hit it hides the spinner, notifies the listener and attaches the controller at once. On a
     * miss it downloads first and attaches the controller afterwards; the controller itself still
     * loads through Fresco from the URL, not from the cached file.
     */
    public void loadGifImage(final String url, final SimpleDraweeView simpleDraweeView,final SimpleDraweeView back_image,
                             final ProgressBar progressBar) {
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                // Fresco reports the final frame here; only then are the spinner and backdrop
                // hidden.
                progressBar.setVisibility(View.GONE);
                back_image.setVisibility(View.GONE);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        final PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder().setUri(url)
                        .setControllerListener(listener)
                        .setAutoPlayAnimations(true)
                        .build();
        String localPath = getLocalPath(url);
        File file = new File(localPath);
        // A zero-length file counts as missing, so an interrupted earlier save is downloaded
        // again.
        if (file.exists() && file.isFile() && file.length() > 0) {
            progressBar.setVisibility(View.GONE);
            if (completionListener != null && dialog.isShowing())
                completionListener.onCompletion(completionTextView, viewBean);
            simpleDraweeView.setController(controller);
        } else {
            final String name = getFileName(url);
            // A URL ending in "/" yields an empty name; loading stops here and the spinner stays
            // visible.
            if (TextUtils.isEmpty(name)) return;
            downloadImage(url, name, new SaveFileListener() {
                @Override
                public void onSaveSuccess(String path) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // onSaveSuccess may arrive on a pipeline background thread, so view updates
                    // are posted to the main looper, with a 500 ms delay before they run.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (completionListener != null && dialog.isShowing()) {
                                completionListener.onCompletion(completionTextView, viewBean);
                                // The countdown starts only after a fresh download; a cache hit
                                // notifies the listener but starts no timer.
                                startCountDown();
                            }
                            simpleDraweeView.setController(controller);
                        }
                    }, 500);
                }

                @Override
                public void onSaveFailure(String path) {
                    progressBar.setVisibility(View.GONE);
                    // Failure hides the spinner and shows an error toast; the view stays empty
                    // with the backdrop still visible.
                    GCommonToast.show(context, "文件读写错误！");
                }
            });
        }
    }

    /**
     * Same load without a bean, so no Realm original record is written.
     */
    private void loadImage(final String url, final IntensifyImageView imageView, final SimpleDraweeView back_image,
                           final ProgressBar progressBar, final TextView showOriginal, boolean isOrigin) throws IOException {
        loadImageWithBean(url, imageView, back_image, progressBar, showOriginal, isOrigin, null);
    }

    /**
     * On a cache hit it sets the file on the view synchronously, hides the backdrop, notifies the
     * listener and records the original when a bean is given. On a miss it downloads under the
     * URL's file name, then on the main thread shows the file at the expected cache path, starts
     * the countdown and records the original.
     */
    private void loadImageWithBean(final String url, final IntensifyImageView imageView, final SimpleDraweeView back_image,
                                   final ProgressBar progressBar, final TextView showOriginal, final boolean isOrigin, final ImageViewBean imageViewBean) throws IOException {

        String localPath = getLocalPath(url);
        final File file = new File(localPath);
        if (file.exists() && file.isFile() && file.length() > 0) {
            progressBar.setVisibility(View.GONE);
            imageView.setImage(file);
            // Only the cache-hit path checks visibility first; the download path hides the
            // backdrop unconditionally.
            if (back_image.getVisibility() == View.VISIBLE)
                back_image.setVisibility(View.GONE);
            if (completionListener != null && dialog.isShowing())
                completionListener.onCompletion(completionTextView, viewBean);
            if (isOrigin) {
                showOriginal.setVisibility(View.GONE);
            }
            // Only the view-original click passes a bean, so only that path marks the message as
            // having its original downloaded.
            if (imageViewBean != null){
                saveOriginalRecord(imageViewBean.getMessageId());
            }
        } else {
            final String name = getFileName(url);
            if (TextUtils.isEmpty(name)) return;
            downloadImage(url, name, new SaveFileListener() {
                @Override
                public void onSaveSuccess(String path) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (completionListener != null && dialog.isShowing()) {
                                completionListener.onCompletion(completionTextView, viewBean);
                                startCountDown();
                            }
                            setImageFile(imageView, file);
                            if (isOrigin) {
                                showOriginal.setVisibility(View.GONE);
                            }
                            back_image.setVisibility(View.GONE);
                            if (imageViewBean != null){
                                saveOriginalRecord(imageViewBean.getMessageId());
                            }
                        }
                    }, 500);
                }

                @Override
                public void onSaveFailure(String path) {
                    progressBar.setVisibility(View.GONE);
                    GCommonToast.show(context, "文件读写错误！");
                }
            });
        }
    }

    public String getLocalPath(String url) {
        return FileUtils.SDPATH + getFileName(url);
    }

    /**
     * Sets the image on the main thread and prints, rather than rethrows, any decoding exception.
     */
    public void setImageFile(final IntensifyImageView photoDraweeView, final File file) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    photoDraweeView.setImage(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the encoded, undecoded bytes for the URL and hands them, with the file name in path,
     * to FileUtils.saveBitmap, which reports success or failure through the listener. Pipeline
     * failure shows a toast and calls onSaveFailure on the main thread.
     */
    public void downloadImage(String url, final String path, final SaveFileListener listener) {
        // build the request
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // get the data
        DataSource<CloseableReference<PooledByteBuffer>> pipeline = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context);
        // create the consumers
        BaseDataSubscriber<CloseableReference<PooledByteBuffer>> subscriber = new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(
                    DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> imageReference = null;
                try {
                    // Fresco can deliver intermediate results before the final one; only the
                    // finished result is written.
                    if (!dataSource.isFinished()) {
                        return;
                    }

                    // get the result
                    imageReference = dataSource.getResult();

                    PooledByteBuffer imageByteBuffer = imageReference.get();
                    if (imageByteBuffer != null) {
                        // write the bytes to the file
                        FileUtils.saveBitmap(new PooledByteBufferInputStream(imageByteBuffer), path, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // close the reference
                    CloseableReference.closeSafely(imageReference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // failed
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        GCommonToast.show(context,"图片加载失败~");
                        listener.onSaveFailure(path);
                    }
                });
            }
        };
        // Subscribing on the shared background executor means onNewResultImpl runs off the UI
        // thread.
        pipeline.subscribe(subscriber, sExecutorSupplier.forBackgroundTasks());
    }

    /**
     * Any OriginalImage row with this message id means the original was downloaded; the Realm
     * instance is fetched from IMDBHelper on each call.
     */
    private boolean hasOriginal(String messageId) {
        Realm realm = IMDBHelper.getIMRealmInstance();
        OriginalImage originalImage = realm.where(OriginalImage.class)
                .equalTo("messageId", messageId).findFirst();
        return originalImage != null;
    }

    /**
     * Wraps the write in a transaction; copyToRealmOrUpdate needs a primary key on OriginalImage,
     * and with one, repeated saves for the same message update the row instead of adding another.
     */
    private void saveOriginalRecord(String messageId) {
        //原图加入到已下列表中
        OriginalImage originalImage = new OriginalImage(messageId);
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(originalImage);
        realm.commitTransaction();
    }

    /**
     * Returns the text after the last "/": "a/b/c.png" gives "c.png", a string with no "/" is
     * returned whole (index -1 + 1 = 0), and a trailing "/" gives an empty string. Query strings
     * stay in the name.
     */
    public String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }

    /**
     * 根据viewpager的总页数来设置相关的指示器
     *
     * @param pager
     * @param adapter
     * @param group
     */
    private void setupIndicator(ViewPager pager, PagerAdapter adapter, final RadioGroup group) {
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_btn_indicator_watchimage, null);
            radio.setId(i);
            // The same dimension serves as button width, height and all four margins.
            int px = (int) context.getResources().getDimension(R.dimen.image_corner_radius);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(px, px);
            params.setMargins(px, px, px, px);
            group.addView(radio, params);
            if (i == 0)
                radio.setChecked(true);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                group.check(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Picks the largest unit below the next threshold and keeps two decimals: 500 gives "500.00B",
     * 1536 gives "1.50KB", 3145728 gives "3.00MB". Zero is special-cased to "0B".
     */
    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Copies in 1024-byte chunks, shows the saved toast and asks the media scanner to index the
     * new file. A missing source does nothing, and exceptions are only printed.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
                GCommonToast.show(context,"已保存在手机相册");

                MediaScannerConnection.scanFile(context, new String[]{newPath}, null, null);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * isGif reflects which view was long-pressed and decides the QR scan. isGifImage is derived
     * from the bean's URLs and decides whether the edit entry is offered.
     */
    private void showLongPressMenu(boolean isGif, final String url, final ImageViewBean imageViewBean, final Dialog dialog) {
        boolean isGifImage = ChatLoadImageUtils.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
        final Dialog dialog_menu = new Dialog(context, R.style.dialog_style);
        dialog_menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_menu.setContentView(R.layout.dialog_watch_photo);
        TextView forward_tv = (TextView) dialog_menu.findViewById(R.id.tv_forward);
        TextView save_tv = (TextView) dialog_menu.findViewById(R.id.tv_save);
        decodeText = (TextView) dialog_menu.findViewById(R.id.tv_decode);
        TextView editImage = (TextView) dialog_menu.findViewById(R.id.tv_editimage);
        TextView tv_to_location = (TextView) dialog_menu.findViewById(R.id.tv_to_location);
        TextView tv_cancle = (TextView) dialog_menu.findViewById(R.id.tv_cancle);
        decodeText.setVisibility(View.GONE);
        tv_to_location.setVisibility(View.VISIBLE);
        if (isGifImage) {
            editImage.setVisibility(View.GONE);
        } else {
            editImage.setVisibility(View.VISIBLE);
        }
        forward_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What forwarding does depends on the hosting activity; from any other context the
                // menu only closes.
                if(context instanceof ChatActivity) {
                    ChatActivity chatActivity = ((ChatActivity) context);
                    ChatRecycleViewModel viewModel = chatActivity.getViewModelManager().getViewModel(ChatRecycleViewModel.class);
                    viewModel.forwardMessage(imageViewBean);
                } else if (context instanceof ImageAndVideoActivity) {  // 消息搜索
                    Intent intentTo = new Intent(context, ChatMsgForwardActivity.class);
                    intentTo.putExtra("is_forward", true);
                    intentTo.putExtra("listener_type", "listener_type_for_msg_forwrad");
                    intentTo.putExtra("forward_msg_id", imageViewBean.getMessageId());
                    intentTo.putExtra("forward_grroup_id", imageViewBean.getGroupId());
                    context.startActivity(intentTo);
                }
                dialog_menu.dismiss();
            }
        });
        // 保存到本地
        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(url, imageViewBean);
                dialog_menu.dismiss();
            }
        });

        tv_to_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat at this message, posts both location events, then closes the menu
                // and the viewer.
                openChatLocation(imageViewBean,v.getContext());
                EventProxy.getDefault().post(new LocationChatLocationEvent());
                EventProxy.getDefault().post(new ChatToLocationEvent(imageViewBean.getMessageId()));
                dialog_menu.dismiss();
                dialog.dismiss();
            }
        });

        // 编辑图片
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageEditManager(context).editImage(imageViewBean);
                dialog_menu.dismiss();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_menu.dismiss();
            }
        });

        // 显示窗口
        Window window = dialog_menu.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置屏幕宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_menu.show();

        // The QR scan runs after the menu is visible; its result only reveals the decode entry if
        // the plugin calls back successfully.
        if (!isGif) {
            scanQrCode(getLocalPath(url), dialog_menu);
        }
    }

    /**
     * Returns silently without a bean or message; group type 1 is passed on as 1 and every other
     * type as 2.
     */
    private void openChatLocation(ImageViewBean imageViewBean,Context context) {
        if(imageViewBean == null || imageViewBean.getXMessage() == null){
            return;
        }

        XMessage message = imageViewBean.getXMessage();
        String groupId = message.getGroupId();
        String msgId = message.getMsgId();
        if (1 == message.getGroupType()) {
            ChatBridge.startGroupChatWithMsg(context,1,groupId,msgId);
        }else{
            ChatBridge.startGroupChatWithMsg(context,2,groupId,msgId);
        }
    }


    /**
     * The context is cast to Activity, so this needs an activity context. getLocalPath keeps only
     * the last segment, so applying it to a path that is already local gives the same path.
     * decodeText is a field, so a result updates the most recently opened menu.
     */
    private void scanQrCode(String imagePath, final Dialog dialog){
        if(IMPluginManager.getInstance().getQrCodePlugin()!=null) {
            Bitmap bitmap = IMPluginManager.getInstance().getQrCodePlugin().getDecodeAbleBitmap(getLocalPath(imagePath));
            IMPluginManager.getInstance().getQrCodePlugin().scanImage((Activity) context, bitmap, new QrResultListener<Object>() {
                @Override
                public void onSuccess(final Object result) {
                    if (result == null) {
                        decodeText.setVisibility(View.GONE);
                    } else {
                        decodeText.setVisibility(View.VISIBLE);
                        decodeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转做进一步的工作
                                IMPluginManager.getInstance().getQrCodePlugin().handleBarcodeResult((Activity) context, result, false, null);
                                dialog.dismiss();
                                ChatWatchImageUtils.this.dialog.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }



    private void saveImage(String url, ImageViewBean imageViewBean) {
        String name = getFileName(url);
        if (hasOriginal(imageViewBean.getMessageId())) {
            copyFile(tempPath + name, imageFileDir + name);
        } else if (url.startsWith("file")) {
            copyFile(url.replace("file://", ""), imageFileDir + name);
        } else if (bitmapCache.containsKey(url)) {
            saveBitmap(bitmapCache.get(url).get(), name, context, true);
        } else {
            saveToAlbum(url);
        }
    }

    /**
     * A cached file is scanned in place, not copied into imageFileDir. Otherwise the image is
     * downloaded and the expected cache file is scanned 500 ms after success is posted to the main
     * looper.
     */
    private void saveToAlbum(String url) {
        String localPath = getLocalPath(url);
        final File file = new File(localPath);
        if (file.exists() && file.length() > 0) {
            GCommonToast.show(context, "已保存在手机相册");
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            final String name = getFileName(url);
            downloadImage(url, name, new SaveFileListener() {
                @Override
                public void onSaveSuccess(String path) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GCommonToast.show(context,"已保存在手机相册");
                            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                        }
                    }, 500);
                }
                @Override
                public void onSaveFailure(String path) {
                    GCommonToast.show(context,"文件读写错误！");
                }
            });
        }

    }

    /**
     * Returns on a null bitmap and adds ".jpg" unless the name ends in .jpg or .png. Any existing
     * file of that name is replaced, and the data is always JPEG at quality 100, even under a .png
     * name; IO errors and OutOfMemoryError are printed, not thrown.
     */
    public void saveBitmap(Bitmap b, String strFileName, Context context, boolean isToast) {
        if (b == null) return;
        try {
            File dir = new File(imageFileDir);
            if (!dir.exists())
                dir.mkdirs();

            if (!strFileName.endsWith(".jpg") && !strFileName.endsWith(".png")) {
                strFileName += ".jpg";
            }
            File file = new File(imageFileDir, strFileName);

            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            GCommonToast.show(context,"已保存在手机相册");

            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissal runs the listener set in showDialog, which resets dialogShowing and cancels
     * tracked calls.
     */
    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    public enum ShowType {
        Send, // 自己发的原图
        RecOriginal, // 别人发的原图
        RecSimple, // 别人发的缩略图
        RecOriginalShowSimple // 别人发的缩略图 但是已经下载了原图
    }

    /**
     * Called with the countdown text view and bean each time a page's image appears while the
     * dialog is showing, which can happen more than once per viewer.
     */
    public interface OnImageDownloadCompletionListener {
        void onCompletion(TextView countDownText, BaseViewBean viewBean);
    }

    /**
     * Written by page position when a page shows an original; showDialog does not reset it, so
     * entries stay from earlier viewers.
     */
    private Map<Integer, Boolean> loadedOriginals = new HashMap<>();
    /**
     * Scratch value shared between instantiateItem and the showImage it calls synchronously; any
     * later page build overwrites it.
     */
    private String currentUrl;
}
