/*
 * Shows a list of image URLs or local file paths in a full-screen, bottom-anchored dialog with a
 * swipeable pager, a radio-button page indicator and a save button. It also offers static helpers
 * that size image views or attach Fresco controllers to them. The viewer opens through
 * injectPicsOverflow, then checkStoragePermission, then initDialog, and initDialog runs only once
 * the write-storage permission comes back granted. initDialog stores isLocalPath and the pager in
 * fields that the page adapter and its save click read later. Saving fetches the current page's
 * bytes through Fresco and passes them to FileUtils.saveBitmap together with mhandle, which shows
 * String messages as toasts.
 */
package cn.com.cyroza.meixin.utils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import org.cyroza.common.R;

public class WatchImageUtils {
    private LayoutInflater inflater;
    /**
     * Set by initDialog each time a viewer opens and read by every page the adapter builds, so one
     * flag covers the whole list and local and remote entries cannot be mixed in one viewer.
     */
    private boolean isLocalPath;
    /**
     * Holds the most recently opened viewer's pager; the save button reads its current item to
     * choose which attachment to save.
     */
    private ViewPager pager;
    private Context mContext;

    /**
     * Created on the first showLoadingDialog call and reused afterwards, so at most one loading
     * dialog exists per instance.
     */
    private GCommonLoadingDialog dialogLoading;
    /**
     * Static, so the save requests of every instance share this one supplier; saveFileFromFresco
     * delivers its data callback on an executor taken from it.
     */
    private static final DefaultExecutorSupplier SAVE_EXECUTOR_SUPPLIER = new DefaultExecutorSupplier(4);
    /**
     * Built with no explicit Looper, so it binds to the thread that constructs this object and
     * needs a Looper there. Only messages whose what is 0 or 1 are shown, and their obj must be a
     * String or the cast throws. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mhandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null && (msg.what == 1 || msg.what == 0)) {
                String info = (String) msg.obj;
                GCommonToast.show(mContext, info);
            }
            return false;
        }
    });

    /**
     * The context inflates layouts, builds dialogs, requests permissions and shows toasts, so it
     * must be one that can host a Dialog, such as an Activity.
     */
    public WatchImageUtils(Context context) {

        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Defaults to remote mode (isLocalPath false) and, through the next overload, to a 480x800
     * resize.
     */
    public void injectPicsOverflow(List<String> attatchments, int position) {
        injectPicsOverflow(attatchments, position, false);
    }

    public void injectPicsOverflow(List<String> attatchments, int position, boolean isLocalPath) {
        injectPicsOverflow(attatchments, position, isLocalPath, new ResizeOptions(480, 800));
    }

    /**
     * Opens nothing by itself; the viewer appears only after the permission request reports a
     * grant.
     */
    public void injectPicsOverflow(List<String> attatchments, int position, boolean isLocalPath, ResizeOptions options) {
        checkStoragePermission(attatchments, position, isLocalPath, options);
    }

    /**
     * isLocalPath is copied into the field before the adapter is created because instantiateItem
     * reads the field, not a parameter. For a single image the indicator is set to INVISIBLE, so
     * it still takes its space. The start page is applied only when position is below the list
     * size, so position 5 with 3 images leaves the first page showing.
     */
    private void initDialog(List<String> attatchments, int position, boolean isLocalPath, ResizeOptions options) {
        this.isLocalPath = isLocalPath;
        final Dialog dialog = new Dialog(mContext, R.style.WatchImageStyle);
        View view = inflater.inflate(R.layout.item_tweet_pics, null, false);
        setDartStatusBar(dialog, view);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group_indicator);
        TextView saveButton = (TextView) view.findViewById(R.id.saveBtn);
        pager = (ViewPager) view.findViewById(R.id.my_pager);
        if (attatchments.size() == 1) {
            group.setVisibility(View.INVISIBLE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
        MyPageAdapter adapter = new MyPageAdapter(attatchments, dialog, saveButton, options);
        pager.setAdapter(adapter);
        // Indicators and their page-change listener are installed before setCurrentItem, so
        // selecting the start page can also check the matching radio button.
        setPagerIndicator(pager, adapter, group);

        if (attatchments.size() > position) {
            pager.setCurrentItem(position);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window is anchored to the bottom with the watch_image_style animations;
        // FLAG_FULLSCREEN was already set by setDartStatusBar.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
    }

    /**
     * Only the first grant result is inspected, matching the single WRITE_EXTERNAL_STORAGE item
     * requested. A denial shows the permission message as a toast, and a null or empty result
     * array does nothing, so the viewer does not open in either case.
     */
    private void checkStoragePermission(final List<String> attatchments, final int position, final boolean isLocalPath, final ResizeOptions options) {
        PermissionItem[] itemArray = {new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(itemArray).setGomePermissionListener(new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initDialog(attatchments, position, isLocalPath, options);
                    } else if (PackageManager.PERMISSION_DENIED == grantResults[0]) {
                        ToastUtils.show(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }
            }
        });
        GomePermissionManager gomePermissionManager = builder.builder();
        gomePermissionManager.requestPermissions(mContext);
    }

    /**
     * Makes the dialog's window full screen, which hides the status bar while the viewer is open.
     */
    private void setDartStatusBar(Dialog dialog, View view) {
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Type 1 gives a fixed 220x160 dp box and type 2 a 130x90 dp box; any other type derives its
     * size from a third of the screen width. A SimpleDraweeView gets its scale type set through
     * its drawee hierarchy, and other views use CENTER_CROP. The view must already have layout
     * params, because they are read and changed in place.
     */
    public static void setImageLayoutParams(Context mContext, ImageView view, int type, boolean justEqual) {


        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (type == 1) {
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.g);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int hValue = ScreenUtils.dpToPx(mContext, 160);
            int wValue = ScreenUtils.dpToPx(mContext, 220);
            lp.height = hValue;
            lp.width = wValue;
        } else if (type == 2) {
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.g);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int hValue = ScreenUtils.dpToPx(mContext, 90);
            int wValue = ScreenUtils.dpToPx(mContext, 130);
            lp.height = hValue;
            lp.width = wValue;
        } else {
            WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The display width in pixels is the base for the grid cell size below.
            int width = wManager.getDefaultDisplay().getWidth();
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.g);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // With justEqual only the height is set, to (screen width − 100 dp) / 3, and the width
            // keeps its current value. Otherwise the view becomes a square of (screen width − 39
            // dp) / 3. For example, on a 1080 px screen where 39 dp converts to 117 px, the side
            // is (1080 − 117) / 3 = 321 px.
            if (justEqual) {
                int allSpace = ScreenUtils.dpToPx(mContext, 100);
                lp.height = (width - allSpace) / 3;

            } else {
                int allSpace = ScreenUtils.dpToPx(mContext, 39);
                lp.height = (width - allSpace) / 3;
                lp.width = lp.height;
            }
        }
        view.setLayoutParams(lp);
    }

    /**
     * Returns everything from the last slash to the end, slash included: "a/b.jpg" gives "/b.jpg".
     * With no slash, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public String getFileName(String url) {
        int index = url.lastIndexOf("/");
        return url.substring(index, url.length());
    }

    /**
     * Adds one radio button per adapter page and gives each the page index as its view id, so
     * onPageSelected can call group.check(position) directly. The image_corner_radius dimension
     * serves both as the button's size and as its margin on every side. The first button starts
     * checked to match page 0.
     */
    private void setPagerIndicator(final ViewPager pager, PagerAdapter adapter, final RadioGroup group) {
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radio_btn_indicator_watchimage, null);
            rb.setId(i);
            int space = (int) mContext.getResources().getDimension(R.dimen.image_corner_radius);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(space, space);
            params.setMargins(space, space, space, space);
            group.addView(rb, params);
            if (i == 0) {
                rb.setChecked(true);
            }
        }
        // setOnPageChangeListener holds a single listener, so this replaces any listener set on
        // the pager earlier.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                group.check(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pages through the attachment list by inflating one item_watch_image view per page. Each page
     * returns that view itself as its key, which isViewFromObject compares by identity and
     * destroyItem removes from the container. All pages share the one save button from the dialog
     * layout.
     */
    public class MyPageAdapter extends PagerAdapter {
        private List<String> attachments;
        private Dialog dialog;
        private TextView saveBtn;
        private ResizeOptions options;

        MyPageAdapter(List<String> attachments, Dialog dialog, TextView saveBtn, ResizeOptions options) {
            this.attachments = attachments;
            this.dialog = dialog;
            this.saveBtn = saveBtn;
            this.options = options;

        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return attachments != null ? attachments.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated without a parent and added to the container at the end.
            View view = inflater.inflate(R.layout.item_watch_image, null);
            PhotoDraweeView draweeView = (PhotoDraweeView) view
                    .findViewById(R.id.image);
            String originalUrl = attachments.get(position);
            Log.d("MyPageAdapter", originalUrl);

            String changedUrl = null;
            if (isLocalPath) {
                saveBtn.setVisibility(View.GONE);
                draweeView.setCanDraw(true);
                changedUrl = "file://" + originalUrl;
                draweeView.setVisibility(View.VISIBLE);
            } else {
                // Remote entries go through ImageLoadUtils.formatUrl. Drawing is switched off with
                // setCanDraw(false) only when the formatted URL ends in .gif.
                changedUrl = ImageLoadUtils.formatUrl(originalUrl);

                saveBtn.setVisibility(View.VISIBLE);
                if (changedUrl.endsWith(".gif")) {
                    draweeView.setVisibility(View.VISIBLE);
                    draweeView.setCanDraw(false);
                } else {
                    draweeView.setVisibility(View.VISIBLE);
                    draweeView.setCanDraw(true);
                }
            }
            draweeView.setPhotoUri(Uri.parse(changedUrl), options);
            // The listener is set again on every page that is instantiated, but it reads
            // pager.getCurrentItem() when clicked, so it always saves the visible page. It saves
            // the raw attachment string, not the formatted URL shown, and it toasts the no-SD-card
            // message when external storage is not mounted.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = attachments.get(pager.getCurrentItem());
                    Log.d("WatchImageUtils", url);
                    String path = getFileName(url);
                    if (Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        saveFileFromFresco(url, path, mhandle);
                    } else {
                        GCommonToast.show(
                                mContext,
                                mContext.getString(R.string.noSDCard));
                    }
                }
            });
            // Tapping the photo closes the whole viewer dialog, not just the page.
            draweeView.setOnPhotoTapListener(new OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    dialog.dismiss();
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Loads the URL after ImageLoadUtils.getImageUrl rewrites it with IMAGE_WIDTH_1. Once the
     * final image arrives, the view's width is fixed to space and its height is scaled from the
     * two image values. The layout params object is captured before loading and changed in place.
     */
    public static void setControllerListener(SimpleDraweeView sdv, String url, final int space, Context context) {
        final ViewGroup.LayoutParams lp = sdv.getLayoutParams();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.b();
                int width = imageInfo.a();
                lp.width = space;
                // lp.height = space × height / width, using the two values read from imageInfo.
                // For example, space 300 with height 600 and width 400 gives 450. A null imageInfo
                // leaves the size unchanged.
                lp.height = (int) ((float) (lp.width * height) / width);
                sdv.setLayoutParams(lp);
            }


            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the stack trace is printed and the view keeps its current size.
                throwable.printStackTrace();
            }
        };
        String url1 = ImageLoadUtils.getImageUrl(context, url, ImageWidth.IMAGE_WIDTH_1, AspectRatio.UNSPECIFIED, null);
        DraweeController controller = Fresco.a().setControllerListener(controllerListener)
                .setUri(Uri.parse(url1))
                .c(true)
                .i();

        sdv.setController(controller);
    }

    /**
     * Delegates with justLoad false, so the URL is rewritten and a resize request is built from
     * the view's layout size.
     */
    public static void setControllerListener(Context context, String url, SimpleDraweeView sdv, ImageWidth w, AspectRatio aspectRatio) {
        setControllerListener(context, url, sdv, w, aspectRatio, false);
    }

    /**
     * With justLoad the whole job goes to ImageLoadUtils.loadImage and nothing below runs.
     * Otherwise a non-empty URL that does not end in .gif is rewritten by getImageUrl when w or
     * aspectRatio is given, and GIF URLs keep their original form. Passing the view's current
     * controller to setOldController lets Fresco reuse it.
     */
    public static void setControllerListener(Context context, String url, SimpleDraweeView sdv, ImageWidth w, AspectRatio aspectRatio, boolean justLoad) {
        if (justLoad) {
            ImageLoadUtils.loadImage(context, sdv, url, w, aspectRatio);
            return;
        }
        if (!TextUtils.isEmpty(url) && !url.endsWith(".gif")) {
            if (w != null || aspectRatio != null) {
                url = ImageLoadUtils.getImageUrl(context, url, w, aspectRatio, null);
            }
        }
        // A layout height of 0 becomes 100 for the resize request. The width is passed through as
        // is. If either size is then not positive, no resize is requested.
        int resizeWidth = sdv.getLayoutParams().width;
        int resizeHeight = sdv.getLayoutParams().height == 0 ? 100 : sdv.getLayoutParams().height;
        // For example, params of 300 by 0 request a 300x100 resize, while a MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) width sends no resize options.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).a(true).setResizeOptions(resizeWidth > 0 && resizeHeight > 0 ? new ResizeOptions(resizeWidth, resizeHeight) : null);
        final ImageRequest imageRequest =
                requestBuilder.o();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.a().b(imageRequest).setOldController(sdv.getController()).c(true);
        DraweeController dc = controllerBuilder.i();
        sdv.setController(dc);
    }

    /**
     * Uses the same URL rewriting as the previous overload but passes the caller's ResizeOptions
     * straight through, null included. The listener it attaches has empty callbacks, so load
     * results do not change the view.
     */
    public static void setControllerListener(Context context, String url, SimpleDraweeView sdv, ImageWidth w, AspectRatio aspectRatio, ResizeOptions options) {
        if (!TextUtils.isEmpty(url) && !url.endsWith(".gif")) {
            if (w != null || aspectRatio != null) {
                url = ImageLoadUtils.getImageUrl(context, url, w, aspectRatio, null);
            }
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).a(true).setResizeOptions(options);
        final ImageRequest imageRequest =
                requestBuilder.o();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
            }


            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
        };
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.a()
                                                                .b(imageRequest)
                                                                .setOldController(sdv.getController())
                                                                .setControllerListener(controllerListener)
                                                                .c(true);
        DraweeController dc = controllerBuilder.i();
        sdv.setController(dc);
    }

    /**
     * Fetches the image bytes for url through Fresco's pipeline and, when a result arrives,
     * streams them to FileUtils.saveBitmap with the given path and handler. The callback runs on
     * an executor from SAVE_EXECUTOR_SUPPLIER. Exceptions while saving are only printed, and a
     * failed fetch does nothing.
     */
    public void saveFileFromFresco(String url, final String path, final Handler handler) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).b(true).o();
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.c().b(imageRequest, mContext);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> imageReference = null;
                try {
                    if (dataSource.b()) {
                        imageReference = dataSource.d();
                        PooledByteBuffer buffer = imageReference.a();
                        PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(buffer);
                        FileUtils.saveBitmap(mContext, inputStream, path, handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    CloseableReference.c(imageReference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        }, SAVE_EXECUTOR_SUPPLIER.d());
    }



    /**
     * If the dialog is already showing it is dismissed first. The one flag then sets both
     * back-button and outside-touch cancelling before the dialog is shown again with the new text.
     */
    public void showLoadingDialog(String loadingTips, boolean bcanceledOnBackBtnOrTouchScreen) {
        if (dialogLoading == null) {
            dialogLoading = new GCommonLoadingDialog(mContext);
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(bcanceledOnBackBtnOrTouchScreen);
        dialogLoading.setCanceledOnTouchOutside(bcanceledOnBackBtnOrTouchScreen);
        dialogLoading.show(loadingTips);
    }

    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    public void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }
}
