/*
 * Shows the device's photos, and optionally videos, grouped by directory in a grid, and lets the
 * user select, preview, crop or take new pictures. onCreate checks storage permission, reads the
 * PickerBuilder from the intent, builds the views and adapters, then starts a MediaStoreHelper
 * load. Its callbacks fill mDirectories, one list object read by both the grid adapter and the
 * directory popup adapter. In video mode a video load follows the photo load, and the videos are
 * merged into the first directory. Selection lives in the PickerHelper singleton; the pager, crop
 * and camera screens report back through onActivityResult, and back press reports a cancel and
 * tears down the singletons.
 */
package com.cyroza.mediaPicker.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.adapter.PhotoGridAdapter;
import com.cyroza.mediaPicker.adapter.PopupDirectoryListAdapter;
import com.cyroza.mediaPicker.base.PickerBaseActivity;
import com.cyroza.mediaPicker.camera.utils.PermissionUtils;
import com.cyroza.mediaPicker.crop.UCrop;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.listener.OnPhotoClickListener;
import com.cyroza.mediaPicker.listener.OnSelectedPhotoCountChangeListener;
import com.cyroza.mediaPicker.utils.BitmapUtils;
import com.cyroza.mediaPicker.utils.ImageCaptureManager;
import com.cyroza.mediaPicker.utils.ListUtils;
import com.cyroza.mediaPicker.utils.MediaSortComparator;
import com.cyroza.mediaPicker.utils.MediaStoreHelper;
import com.cyroza.mediaPicker.utils.OnPhotoPickListenerHelper;
import com.cyroza.mediaPicker.utils.PhotoDirLoaderCallbacks;
import com.cyroza.mediaPicker.utils.PickerHelper;
import com.cyroza.mediaPicker.utils.VedioDirLoaderCallbacks;
import com.cyroza.mediaPicker.widgets.SpaceItemDecoration;
import com.cyroza.mediaPicker.widgets.Titlebar;
import com.cyroza.photopicker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also handles its own click on the "original" label, which forwards the tap to the original-image
 * checkbox.
 */
public class PhotoPickerActivity extends PickerBaseActivity implements View.OnClickListener {

    /**
     * Built in initParams; it creates the camera intent and remembers where the captured file
     * goes, so it stays null if storage permission was not granted at creation.
     */
    private ImageCaptureManager captureManager;
    private PhotoGridAdapter mPhotoGridAdapter;
    /**
     * The one list object handed to both PhotoGridAdapter and PopupDirectoryListAdapter, so it is
     * always changed in place and never replaced while the activity is live; index 0 is the
     * directory that videos are merged into.
     */
    private List<PhotoDirectory> mDirectories;
    private int SCROLL_THRESHOLD = 30;
    private RecyclerView mRecyclerView;

    /**
     * Overlay shown while the directory popup is open and hidden by the popup's dismiss listener.
     */
    private View mViewMc;
    private Titlebar mTitleBar;

    public static final int REQUEST_PREVIEW_PHOTO = 2;
    private Button mBtnPreview;

    /**
     * Anchor view for the directory popup, which opens from the bottom bar.
     */
    private RelativeLayout mRlBittomMain;
    /**
     * True until the grid adapter is first attached in reflushSurface; it also decides whether a
     * photo result triggers a fresh video load or reuses mVedioDirs.
     */
    private boolean isFirst = true;
    private ListPopupWindow mListPopupWindow;
    private Button mBtSwitchDirectory;
    private Animation mEnterAnim;
    private Animation mExitAnim;
    private PopupDirectoryListAdapter listAdapter;
    //已经选中的列表
    private List<String> mIsCheckedList = new ArrayList<>();
    //开关，控制当popupwindow消失的时候，滑动状态不记录
    private boolean mIsRecord = true;


    /**
     * Loads photos and videos asynchronously and delivers them to photosResultCallback and
     * vedioReResultCallback.
     */
    private MediaStoreHelper mediaStoreHelper;
    private PickerBuilder mPickerBuilder;

    private CheckBox mRbOriginal;

    /**
     * Mirrors the original-image checkbox; it is sent to the pager and passed to the cancel
     * callback on back press.
     */
    private boolean mIsOrigin = false;

    //为false时表示已通过标题栏按钮结束选择，返回时不再回调
    private boolean mIsBackPress = true;

    //读写存储权限的请求码
    private final int PERMISSION_CODE_FIRST = 19;

    /**
     * When storage permission is not already held, none of the init methods run, and onResume
     * skips its updates through the same flag. The order matters: initDatas must come before
     * initParams, because initParams starts the load whose callback uses mPhotoGridAdapter, and
     * initListener also dereferences the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.picker_activity_photo_picker);

        checkPermissionFirst = PermissionUtils.checkPermissions(this, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        if (checkPermissionFirst) {
            initIntent();

            initViews();

            initDatas();
            initParams();
            initListener();
        }

    }

    /**
     * Stays false until onCreate finds the storage permission granted; it guards onResume from
     * touching views that were never set up.
     */
    private boolean checkPermissionFirst = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the done label and preview button on every return, since the pager can change
        // the selection held by PickerHelper.
        if (checkPermissionFirst) {
            setRightText(PickerHelper.getPickerHelper().getSelectedListPhotosSize());

            setmBtnPreviewState();
        }

    }

    /**
     * Registers the activity with PickerHelper even without a builder. It then seeds the
     * pre-checked paths, picks the title, starts the photo load and sets the crop-dependent
     * visibility.
     */
    private void initParams() {

        PickerHelper.getPickerHelper().addActivity(this);
        if (mPickerBuilder == null) {
            return;
        }

        // Pre-checked paths are copied into mIsCheckedList, which is passed to the loader, so
        // photos that were already picked come back marked.
        List<String> checkedPics = mPickerBuilder.getCheckedPhotos();
        if (!ListUtils.isEmpty(checkedPics)) {
            mIsCheckedList.addAll(mPickerBuilder.getCheckedPhotos());
        }

        if (mPickerBuilder.isShowVedio()) {
            mTitleBar.getTvTitle().setText(getResources().getString(R.string.picker_vedio_title));
        } else {
            mTitleBar.getTvTitle().setText(getResources().getString(R.string.picker_title));
        }

        // Crop mode works on a single image, so video is turned off before the load starts; this
        // keeps the result callback on the photo-only branch.
        if (mPickerBuilder.isCrop()) {
            mPickerBuilder.setShowVedio(false);
        }

        //数据源
        mediaStoreHelper = new MediaStoreHelper(this);
        mediaStoreHelper.loadPhotos(this, new Bundle(), photosResultCallback, mIsCheckedList,mPickerBuilder.getPhotoFilter());

        //拍照管理者
        captureManager = new ImageCaptureManager(this);

        // The checkbox and its label always share the same visibility.
        if (mPickerBuilder.isShowOrigin()) {
            mRbOriginal.setVisibility(View.VISIBLE);
            mTvOrigin.setVisibility(View.VISIBLE);
        } else {
            mRbOriginal.setVisibility(View.GONE);
            mTvOrigin.setVisibility(View.GONE);
        }

        // Keeps the local flag and the helper's flag in sync. The reverse sync after the pager
        // returns sets both again in onActivityResult.
        mRbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPhotoGridAdapter.pickerHelper.setmIsOrigin(isChecked);
                mIsOrigin = isChecked;
            }
        });

        // In crop mode a tap on a photo goes straight to cropping, so there is no done button and
        // no preview button.
        if (mPickerBuilder.isCrop()) {
            mTitleBar.getTvRight().setVisibility(View.GONE);
            mBtnPreview.setVisibility(View.GONE);

        } else {
            mTitleBar.getTvRight().setVisibility(View.VISIBLE);
            mBtnPreview.setVisibility(View.VISIBLE);
        }
    }

    private void initIntent() {
        // May be null if the caller did not put "picker_builder"; initParams returns early in that
        // case.
        mPickerBuilder = getIntent().getParcelableExtra("picker_builder");
        mDirectories = new ArrayList<>();
    }

    /**
     * Only looks up views and builds the popup; the data-dependent setup waits for initDatas and
     * initParams.
     */
    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        mTitleBar = (Titlebar) findViewById(R.id.t_titlebar);
        mTitleBar.init(this);

        mRlBittomMain = (RelativeLayout) findViewById(R.id.picker_bottom_bar);
        mBtnPreview = (Button) findViewById(R.id.btn_preview);
        mBtSwitchDirectory = (Button) findViewById(R.id.button_all);

        mRbOriginal = (CheckBox) findViewById(R.id.cb_original);
        mTvOrigin = (TextView) findViewById(R.id.tv_origin);
        mTvOrigin.setOnClickListener(this);

        mViewMc = findViewById(R.id.view_mc);

        initPopupWindow();
    }

    /**
     * Called by the grid adapter whenever the selection changes, so the done label and preview
     * button follow every check or uncheck.
     */
    private OnSelectedPhotoCountChangeListener onSelectedPhotoCountChangeListener = new OnSelectedPhotoCountChangeListener() {
        @Override
        public void selectedCount(int sizeCount, int count) {
            setRightText(sizeCount);
            setmBtnPreviewState();
        }
    };

    /**
     * A tap on a grid item. In crop mode it starts cropping that image right away; otherwise it
     * opens the pager on the current directory.
     */
    private OnPhotoClickListener photoClickListener = new OnPhotoClickListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View v, int index, boolean showCamera, boolean isVedio, int directoryIndex) {

            // When the camera tile is shown it sits before the photos, so grid position 3 maps to
            // photo 2 of the current page. Position 0 is left as is.
            if (showCamera && index > 0) {
                index = index - 1;
            }
            if (mPickerBuilder.isCrop()) {
                if (mPickerBuilder.isSystemCrop()) {
                    // System crop returns under request code 3, which onActivityResult reads from
                    // cropDir/temp_crop.
                    Intent intent = BitmapUtils.getCropIntent(Uri.fromFile(new File(PickerHelper.getPickerHelper().getmCurrentPagePhotos().get(index).getPath())), mPickerBuilder.getCropDirPath());
                    startActivityForResult(intent, 3);
                } else {
                    // The UCrop screen is set up entirely from the builder's aspect ratio, size
                    // limits, colors, title and format, and uses BaseCropActivity as its screen.
                    UCrop.of(Uri.fromFile(new File(PickerHelper.getPickerHelper().getmCurrentPagePhotos().get(index).getPath())), mPickerBuilder.getCropDirPath())
                            .withAspectRatio((float)mPickerBuilder.getAspectRatioX(), (float)mPickerBuilder.getAspectRatioY())
                            .withMaxResultSize(mPickerBuilder.getCropMaxWidth(), mPickerBuilder.getCropMaxHeight())
                            .withToolbarColor(mPickerBuilder.getCropToolbarColor())
                            .withStatusBarColor(mPickerBuilder.getCropStatusBarColor())
                            .withActiveWidgetColor(mPickerBuilder.getCropWidgetColor())
                            .withToolbarTitle(mPickerBuilder.getCropTitle())
                            .withCompressFormat(mPickerBuilder.getCropCompressFormat())
                            .withCropActivity(BaseCropActivity.class)
                            .start(PhotoPickerActivity.this);
                }

            } else {
                // Tells PickerHelper which photo to open before the pager starts, so the pager
                // reads the index from the singleton rather than from the intent.
                PickerHelper.getPickerHelper().setPhotoPhotos(index);
                Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);

                intent.putExtra("picker_builder", mPickerBuilder);
                intent.putExtra("is_vedio", isVedio);
                // The origin flag is sent only when the option is shown, matching the check
                // onActivityResult makes before reading it back.
                if (mPickerBuilder.isShowOrigin()) {
                    intent.putExtra("isorigin", mIsOrigin);
                }
                intent.putExtra("directoryindex", directoryIndex);

                startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
            }


        }
    };

    /**
     * The camera tile asks for camera and storage permission before any capture intent is built.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkCameraPermission(v.getContext());
        }
    };

    private void initListener() {

        mTitleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing mIsBackPress stops onBackPressed from reporting a cancel for this exit;
                // onBackPressed sets it back to true.
                mIsBackPress = false;
                mPhotoGridAdapter.pickerHelper.finishPick(PhotoPickerActivity.this, false);
            }
        });

        mTitleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsBackPress = false;
                mPhotoGridAdapter.pickerHelper.finishPick(PhotoPickerActivity.this, true);
            }
        });

        // Opens the pager on the selected photos only, with "isPreView" marking that mode. It does
        // nothing while the selection is empty.
        mBtnPreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (0 == PickerHelper.getPickerHelper().getSelectedListPhotosSize()) {
                    return;
                }

                // The preview list must be placed in PickerHelper before the pager starts, because
                // the pager reads it from there.
                PickerHelper.getPickerHelper().setPreViewPhotos();
                Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);
                intent.putExtra("picker_builder", mPickerBuilder);
                intent.putExtra("isPreView", true);
                if (mPickerBuilder.isShowOrigin()) {
                    intent.putExtra("isorigin", mIsOrigin);
                }

                startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
            }
        });

        // Toggles the directory popup. adjustHeight runs before each show, so the size is set
        // before the window appears.
        mBtSwitchDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListPopupWindow.isShowing()) {
                    dismissPopupWindow();
                } else if (!PhotoPickerActivity.this.isFinishing()) {
                    adjustHeight();
                    showPopupWindow();
                    mViewMc.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 动态调整ListView的高度
     */
    public void adjustHeight() {
        if (listAdapter == null) {
            return;
        }
        if (mListPopupWindow != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The popup height is eleven twelfths of the display width, using integer division. A
            // 1080-pixel width gives 90 * 11 = 990 height. The offset is then 990 plus the bottom
            // bar height, negated, so the list sits above the bottom bar it is anchored to.
            int height = display.getWidth() / 12 * 11;
            mListPopupWindow.setHeight(height);
            height = height + getResources().getDimensionPixelSize(R.dimen.picker_bottom_navi_height);
            mListPopupWindow.setVerticalOffset(-height);
        }
    }

    /**
     * The adapter reads mDirectories by reference, so it shows nothing until the load callback
     * fills that list. The helper's allow-empty flag comes from the builder.
     */
    private void initDatas() {
        mPhotoGridAdapter = new PhotoGridAdapter(this, mDirectories, mPickerBuilder, onSelectedPhotoCountChangeListener);
        mPhotoGridAdapter.setCameraClickListener(listener);
        mPhotoGridAdapter.pickerHelper.setmIsAllowEmpty(mPickerBuilder.isAllowEmpty());
        mPhotoGridAdapter.setPhotoClickListener(photoClickListener);

        // The column count comes from the builder.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, mPickerBuilder.getColumnCount());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(scrollListener);
        // Stable ids, together with change animations turned off and a zero change duration, keep
        // notifyDataSetChanged from cross-fading every cell on each selection change.
        mPhotoGridAdapter.setHasStableIds(true);
        //列表加载照片效果
        SimpleItemAnimator improvedAnimator = (SimpleItemAnimator)mRecyclerView.getItemAnimator();
        improvedAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0L);

    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private TextView mTvOrigin;

    /**
     * A max count of 1 hides the done button entirely. At zero selected, the builder's done text
     * or the default label is shown, coloured by whether an empty selection is allowed. Otherwise
     * the count is shown: with max 9 and 3 selected, picker_done_with_count is formatted with 3
     * and 9, unless the builder gives fixed done text.
     */
    private void setRightText(int size) {
        final int maxCount = mPickerBuilder.getMaxCount();
        if (1 == maxCount) {
            mTitleBar.getTvRight().setVisibility(View.GONE);
            return;
        }
        if (size <= 0) {
            mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getDoneText())? getResources().getString(R.string.picker_done) : mPickerBuilder.getDoneText());
            if (mPickerBuilder.isAllowEmpty()) {
                mTitleBar.getTvRight().setTextColor(0xffb20fd3);
            } else {
                mTitleBar.getTvRight().setTextColor(0xffd7d8d9);
            }
        } else {
            if (1 == maxCount) {
                mTitleBar.getTvRight().setText(getResources().getString(R.string.picker_done));
            } else {
                mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getDoneText())?getResources().getString(
                        R.string.picker_done_with_count,
                        size,
                        maxCount) : mPickerBuilder.getDoneText());
            }
            mTitleBar.getTvRight().setTextColor(0xffb20fd3);
        }
    }

    /**
     * The preview button stays clickable at zero; only its text color changes, and the click
     * handler does the empty check itself.
     */
    private void setmBtnPreviewState() {
        if (PickerHelper.getPickerHelper().getSelectedListPhotosSize() > 0) {
            mBtnPreview.setTextColor(0xff5a6066);
        } else {
            mBtnPreview.setTextColor(0xffd7d8d9);
        }
    }

    /**
     * Builds the directory popup once. It is full display width and modal, always opens downward
     * from the bottom bar, and has a transparent window background; showPopupWindow sets the list
     * background.
     */
    @SuppressLint("RestrictedApi")
    private void initPopupWindow() {
        listAdapter = new PopupDirectoryListAdapter(this, mDirectories);

        mListPopupWindow = new ListPopupWindow(this);
        mListPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mListPopupWindow.setWidth(display.getWidth());
        mListPopupWindow.setAnchorView(mRlBittomMain);
        mListPopupWindow.setAdapter(listAdapter);
        mListPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        mListPopupWindow.setModal(true);
        mListPopupWindow.setDropDownAlwaysVisible(true);
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Marks the row, closes the popup and turns off scroll recording for the next
                // onScroll. It then switches the grid to the chosen directory; position indexes
                // mDirectories, the same list the popup adapter shows.
                listAdapter.setSelectedPosition(position);
                mListPopupWindow.dismiss();

                mIsRecord = false;

                PhotoDirectory directory = mDirectories.get(position);

                mBtSwitchDirectory.setText(directory.getName());


                mPhotoGridAdapter.setCurrentPage(position);
                mPhotoGridAdapter.notifyDataSetChanged();
            }
        });

        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewMc.setVisibility(View.GONE);
            }
        });
    }

    /**
     * First visible row of the directory list, saved so that restore() can reopen the popup at the
     * same scroll position.
     */
    private int mListPos;

    /**
     * Top of the first visible row, captured when scrolling stops and used as the offset together
     * with mListPos.
     */
    private int mOffSetY;

    /**
     * 显示目录列表弹窗，并恢复上次的滑动位置
     */
    private void showPopupWindow() {
        // The list view exists only after show(), so all list styling and the scroll listener are
        // applied after this call.
        mListPopupWindow.show();

        // Turns off recording so the next onScroll, which can come from layout or from restore()
        // instead of the user, does not overwrite mListPos.
        mIsRecord = false;

        if (mListPopupWindow.getListView() == null) {
            return;
        }
        mListPopupWindow.getListView().setFadingEdgeLength(1);
        mListPopupWindow.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListPopupWindow.getListView().setVerticalFadingEdgeEnabled(false);
        mListPopupWindow.getListView().setCacheColorHint(0);
        mListPopupWindow.getListView().setBackgroundColor(Color.WHITE);
        // -1 is MATCH_PARENT, so the list fills the height set by adjustHeight.
        mListPopupWindow.getListView().getLayoutParams().height = -1;
        mListPopupWindow.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The offset is read only when scrolling stops, from the first child's top edge;
                // it is paired with mListPos in restore().
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mListPopupWindow.getListView() != null && view != null) {
                    ViewGroup vg = (ViewGroup) view.getChildAt(0);
                    mOffSetY = vg.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
		if (mIsRecord) {
                    mListPos = firstVisibleItem;
		}
                // Recording is turned back on after each callback, so only the one onScroll after
                // a show or a pick is ignored.
                mIsRecord = true;
            }
        });

        restore();
    }

    /**
     * Scrolls the list back to the saved row and offset. It must run after show(), because
     * getListView() is only valid once the popup is shown.
     */
    public void restore() {
        mListPopupWindow.getListView().setSelectionFromTop(mListPos, mOffSetY);
    }

    private void dismissPopupWindow() {
        mListPopupWindow.dismiss();
    }

    /**
     * Asks for camera and storage together through the permission manager. The capture intent uses
     * request code 5, which onActivityResult handles.
     */
    private void checkCameraPermission(final Context context) {
        PermissionItem[] permissionItems = {
                new PermissionItem(Manifest.permission.CAMERA),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        };

        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(new GomePermissionListener(){
            @Override
            public void onGomePermission(String[] permission, int[] grantResult) {
                // Results follow the order of permissionItems: index 0 is camera and index 1 is
                // storage, and both must be granted to open the camera. A failure to create the
                // output file is only logged.
                if(grantResult.length >= 2 && grantResult[0] == PackageManager.PERMISSION_GRANTED && grantResult[1] == PackageManager.PERMISSION_GRANTED) {
                    if (captureManager!=null){
                        try {
                            Intent intent = captureManager.createTakePictureIntent();
                            startActivityForResult(intent, 5);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The message is shown only when a result is denied; any other failing result
                    // closes silently.
                    if(grantResult != null && grantResult.length > 1 && (PackageManager.PERMISSION_DENIED == grantResult[0] || PackageManager.PERMISSION_DENIED == grantResult[1])) {
                        Toast.makeText(getApplicationContext(), GomePermissionUtil.getPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).builder().requestPermissions(context);
    }


    /**
     * Receives the photo directories. An empty result is ignored and the current list is kept.
     * Otherwise it refills mDirectories in place, resets the grid to directory 0, then either
     * starts or reuses the video load, or, with no video, attaches or refreshes the grid.
     * Exceptions are only printed.
     */
    private PhotoDirLoaderCallbacks.PhotosResultCallback photosResultCallback = new PhotoDirLoaderCallbacks.PhotosResultCallback() {
        @Override
        public void onResultCallback(List<PhotoDirectory> directories) {
            try {
                if (ListUtils.isEmpty(directories)) {
                    return;
                }

                // Both adapters are notified right after the clear, so neither keeps old rows
                // while the list is refilled.
                if (!ListUtils.isEmpty(mDirectories)) {
                    mDirectories.clear();
                    mPhotoGridAdapter.notifyDataSetChanged();
                    listAdapter.notifyDataSetChanged();
                }

                if (!ListUtils.isEmpty(directories) && mDirectories != null) {
                    mDirectories.addAll(directories);
                }
                // Directory 0 is shown after each reload, even if another directory was selected
                // in the popup.
                mPhotoGridAdapter.setCurrentPage(0);

                // On the first load, videos are fetched and merged in vedioReResultCallback. On
                // later loads the cached mVedioDirs are merged again, because the clear above
                // removed them.
                if (mPickerBuilder.isShowVedio()) {
                    if (isFirst) {
                        mediaStoreHelper.loadVedios(PhotoPickerActivity.this, new Bundle(), vedioReResultCallback);
                    } else {
                        addVedioData();
                        reflushSurface();
                    }
                } else {
                    reflushSurface();
                    setRightText(mPhotoGridAdapter.pickerHelper.getSelectedListPhotosSize());
                    setmBtnPreviewState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Caches the video directories and merges them into mDirectories. It stops the video loader so
     * it does not deliver again, then refreshes the grid. It also flattens every video directory
     * into one sorted list stored in PickerHelper.
     */
    private VedioDirLoaderCallbacks.VedioReResultCallback vedioReResultCallback = new VedioDirLoaderCallbacks.VedioReResultCallback() {
        @Override
        public void onResultCallback(List<PhotoDirectory> vdirectories) {

            try {
                List<Photo> photos = new ArrayList<>();

                mVedioDirs = vdirectories;
                //视频数据全部获取到

                addVedioData();

                mediaStoreHelper.destroyVedioLoader();
                reflushSurface();
                //视频排序
                if (vdirectories != null && vdirectories.size() > 0) {
                    // For example, two video directories with 5 and 3 videos give 8 entries, which
                    // MediaSortComparator then orders.
                    for (int i = 0; i < vdirectories.size(); i++) {
                        photos.addAll(vdirectories.get(i).getPhotos());
                    }
                }
                Collections.sort(photos, new MediaSortComparator());
                PickerHelper.getPickerHelper().setmVedioPagePhotos(photos);
                setRightText(mPhotoGridAdapter.pickerHelper.getSelectedListPhotosSize());

                setmBtnPreviewState();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Video directories from the last video load, kept so that addVedioData can merge them again
     * after a photo reload or a return from the pager.
     */
    private List<PhotoDirectory> mVedioDirs;

    /**
     * Handles three request codes: 5 for camera capture, REQUEST_PREVIEW_PHOTO for the pager, and
     * 3 for system crop. Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent datas) {
        if (requestCode == 5 && resultcode == RESULT_OK) {
            // The scan runs asynchronously; on Android Q and above the scanned path is also handed
            // to MediaStoreHelper, on the UI thread.
            captureManager.scanFile(new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(final String path, final Uri uri) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.w("image：", path);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mediaStoreHelper.addPhotoPath(path);
                            }
                        }
                    });
                }
            });

            // The capture path is read from captureManager, so it survives recreation only through
            // the save and restore hooks below.
            String savePath = captureManager.getCurrentPhotoPath();

            // In crop mode the new photo goes straight to cropping and is not added to the grid or
            // the selection here.
            if (mPickerBuilder.isCrop()) {
                if (mPickerBuilder.isSystemCrop()) {
                    Intent intent = BitmapUtils.getCropIntent(Uri.fromFile(new File(savePath)), mPickerBuilder.getCropDirPath());
                    startActivityForResult(intent, 3);
                } else {
                    UCrop.of(Uri.fromFile(new File(savePath)), mPickerBuilder.getCropDirPath())
                            .withAspectRatio((float)mPickerBuilder.getAspectRatioX(), (float)mPickerBuilder.getAspectRatioY())
                            .withMaxResultSize(mPickerBuilder.getCropMaxWidth(), mPickerBuilder.getCropMaxHeight())
                            .withToolbarColor(mPickerBuilder.getCropToolbarColor())
                            .withStatusBarColor(mPickerBuilder.getCropStatusBarColor())
                            .withActiveWidgetColor(mPickerBuilder.getCropWidgetColor())
                            .withToolbarTitle(mPickerBuilder.getCropTitle())
                            .withCompressFormat(mPickerBuilder.getCropCompressFormat())
                            .withCropActivity(BaseCropActivity.class)
                            .start(PhotoPickerActivity.this);
                }

            } else {
                // Only in multi-select mode is the new photo auto-selected, and only if it is not
                // already there and there is room. With max 9 and 9 already selected, it is added
                // to the grid but not selected.
                if (mPickerBuilder.getMaxCount() > 1) {
                    Photo photo = new Photo(savePath, "1");
                    if (!PickerHelper.getPickerHelper().getSelectedListPhotos().contains(photo)
                            && PickerHelper.getPickerHelper().getSelectedListPhotos().size() < mPickerBuilder.getMaxCount()) {
                        PickerHelper.getPickerHelper().getSelectedListPhotos().add(photo);
                    }
                }
                // The path goes into the loader callback's path list so that the grid can show the
                // new photo without waiting for a reload.
                mediaStoreHelper.getPhotoDirLoaderCallbacks().getPhotoPaths().add(savePath);
                mPhotoGridAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == REQUEST_PREVIEW_PHOTO && resultcode == RESULT_OK) {
            // When the pager returns from a photo item in video mode, the cached videos are merged
            // again and the grid is refreshed.
            if (datas != null && !datas.getExtras().getBoolean("is_vedio") && mPickerBuilder.isShowVedio()) {
                addVedioData();
                mPhotoGridAdapter.notifyDataSetChanged();
            }
            // Reads the origin flag back only when the option is shown, just as it was sent only
            // then.
            if (datas != null && mPickerBuilder.isShowOrigin()) {
                boolean isOrigin = datas.getExtras().getBoolean("isorigin");
                mRbOriginal.setChecked(isOrigin);
                mIsOrigin = isOrigin;
                mPhotoGridAdapter.pickerHelper.setmIsOrigin(isOrigin);
            }

            //如果是单选模式，最后清空
            if (datas != null && 1 == mPickerBuilder.getMaxCount()) {
                mPhotoGridAdapter.pickerHelper.getSelectedListPhotos().clear();
            }

        } else if (requestCode == 3 && resultcode == RESULT_OK) {
            // System crop writes to a fixed file name in the crop directory. That path goes to the
            // registered listener, and then the whole pick flow is finished.
            String path = mPickerBuilder.getCropDirPath() + File.separator + "temp_crop";
            if (null != OnPhotoPickListenerHelper.getInstance().getPhotoPickListener()) {
                OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoCrop(path);
            }

            PickerHelper.getPickerHelper().finishPick();
        }
    }

    /**
     * Saving and restoring captureManager's state keeps getCurrentPhotoPath valid if the activity
     * is recreated while the camera app is open.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (captureManager != null) {
            captureManager.onRestoreInstanceState(savedInstanceState);
        }
    }


    /**
     * Empties mDirectories before anything else, so the grid shows no rows while the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (mDirectories !=null) {
            mDirectories.clear();
            mDirectories = null;
            mPhotoGridAdapter.notifyDataSetChanged();
        }

        // A cancel (true, null selection, origin flag) is reported only when the helper's back
        // flag is set or there is no adapter, when no title-bar button has already ended the pick,
        // and when a listener is registered.
        if ((mPhotoGridAdapter == null || mPhotoGridAdapter.pickerHelper.ismIsBack()) && mIsBackPress
                && null != OnPhotoPickListenerHelper.getInstance().getPhotoPickListener()) {
            OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoPick(true, null, mIsOrigin);
        }

        // Resets the flags that the title-bar buttons and the helper can change.
        mIsBackPress = true;

        if (mPhotoGridAdapter != null) {
            mPhotoGridAdapter.pickerHelper.setmIsBack(true);
        }
        isFirst = true;
        // Ends the shared state: the helper is destroyed, the listener singleton is cleared, and
        // this activity is removed from the helper's list before finishing.
        PickerHelper.getPickerHelper().destroy();
        OnPhotoPickListenerHelper.getInstance();
        OnPhotoPickListenerHelper.clearInstance();
        PickerHelper.getPickerHelper().removeActivity(this);
        finish();
    }

    /**
     * Re-sorts directory 0 after videos are appended, so photos and videos mix in
     * MediaSortComparator order.
     */
    private void sortAndMixMedia() {
        Collections.sort(mDirectories.get(0).getPhotos(), new MediaSortComparator());
    }

    /**
     * The adapter is attached only once the first data has arrived; every later call just notifies
     * it.
     */
    private void reflushSurface() {
        if (isFirst) {
            mRecyclerView.setAdapter(mPhotoGridAdapter);
            isFirst = false;
        } else {
            mPhotoGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the video directories to mDirectories and merges their items into directory 0. It
     * does nothing when no videos were loaded.
     */
    private void addVedioData() {
        if (mVedioDirs != null && mVedioDirs.size() > 0) {
            boolean added = false;
            // The containsAll check stops a second call from appending the same video directories
            // again. In that case nothing is merged into directory 0.
            if (!mDirectories.containsAll(mVedioDirs) && mDirectories != null) {
                mDirectories.addAll(mVedioDirs);
                added = true;
            }
            // Merges into directory 0 only on the call that appended the directories, so its items
            // are not duplicated.
            if (added && mPickerBuilder.isShowVedio() && mVedioDirs!=null && mVedioDirs.size() > 0) {
                //如果是视频下，需要把视频添加进“全部”里
                for (int i = 0; i < mVedioDirs.size(); i++) {
                    mDirectories.get(0).getPhotos().addAll(mVedioDirs.get(i).getPhotos());
                }

                sortAndMixMedia();
            }
        }
    }

    /**
     * A tap on the "original" label clicks the checkbox, which fires its change listener and
     * updates both origin flags.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.tv_origin == viewId) {
            mRbOriginal.performClick();
        }
    }

    /**
     * Stops the photo loader when the activity is destroyed; the video loader is already stopped
     * after its one result.
     */
    @Override
    protected void onDestroy() {
        if (mediaStoreHelper != null) {
            mediaStoreHelper.destroyPhotoLoader();
        }

        super.onDestroy();
    }
}
