/*
 * Hosts the barcode scanning screen. It adds or reuses a CaptureFragment that runs the camera
 * preview and the decode loop. It fills the title and function bars either through the configured
 * OnCapturePreviewShow callback or with default back, torch and gallery controls, and it decodes
 * images picked from the system gallery. Camera results arrive as a DecodeEvent on the default
 * EventBus and are shown in a dialog, while gallery results go to the configured DecodeCallback.
 * The bus registration made in onCreate is removed in onDestroy.
 */
package com.cyroza.mobile.frame.gscan;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.cyroza.mobile.frame.gutils.permission.RxPermissionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描二维码主界面
 *
 */

public class CaptureActivity extends AppCompatActivity {

    /**
     * TAG
     */
    private static final String TAG = CaptureActivity.class.getName();
    /**
     * Request Code
     */
    public static final int REQUEST_CODE_SYS_GALLERY = 100;

    /**
     * Widget
     */
    private ImageView mBackBtn;
    /**
     * Filled either by the custom callback or by the default layouts from initTitleView and
     * initFunctionView.
     */
    private FrameLayout mTitlebarLayout;
    private FrameLayout mFunctionLayout;
    private ImageView mTorchBtn;
    private ImageView mGalleryBtn;

    /**
     * Extra
     */
    private boolean mPermissionResult;
    /**
     * Captured before initView, so that it can be put into a new fragment's arguments under
     * EXTRA_INTENT.
     */
    private Intent mIntent;
    private CaptureFragment mCaptureFragment;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_capture);

        // Registered before the fragment is added, so that a DecodeEvent posted by CaptureFragment
        // or its handler reaches onDecodeEvent; onDestroy unregisters so the bus stops holding
        // this activity.
        EventBus.getDefault().register(this);

        initIntent();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity at once, but the event still goes to super, so the default
        // key handling also runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful pick from the gallery request is handled; a cancelled pick or a
        // missing Uri does nothing.
        if (requestCode == REQUEST_CODE_SYS_GALLERY && resultCode == RESULT_OK) {
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            if (uri != null) {
                ZxingConfiguration config = ZxingConfiguration.getConfig();
                final DecodeCallback callback = config.getResultCallback();
                // The decoder is given a path string, and getAbsolutePath returns null for schemes
                // it does not handle.
                String absolutePath = getAbsolutePath(this, uri);
                Log.i(TAG, "absolutePath = " + absolutePath);
                // A gallery decode result is logged here and passed on to the configured result
                // callback, if one is set.
                ZxingManager.getZxing().decode(absolutePath, new DecodeCallback() {
                    @Override
                    public void onDecodeStart() {
                        Log.i(TAG, "start decode");
                    }

                    @Override
                    public boolean onDecodeResult(DecodeResult result) {
                        Log.i(TAG, "decode result1 = " + result.getResultMessage());
                        Log.i(TAG, "decode result2 = " + result.getErrorMessage());
                        // The configured callback decides whether the result is consumed; with no
                        // callback set, true is returned.
                        if (callback != null) {
                            return callback.onDecodeResult(result);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus changes are only logged, with a different marker for gaining and for losing
            // focus.
            Log.i(TAG, "1111111");
        } else {
            Log.i(TAG, "2222222");
        }
    }


    /**
     * Runs on the main thread because it builds a dialog; both buttons only dismiss the dialog, so
     * the scan screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDecodeEvent(DecodeEvent event) {
        new AlertDialog.Builder(this)
                .setMessage(event.getResultText())
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    private void initIntent() {
        mIntent = getIntent();
    }

    /**
     * init
     */
    private void initView() {
        mTitlebarLayout = (FrameLayout) findViewById(R.id.gscan_capture_activity_title);
        mFunctionLayout = (FrameLayout) findViewById(R.id.gscan_capture_activity_function);

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The bundle is used only when a new fragment is created; a reused fragment keeps its own
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putParcelable(CaptureFragment.EXTRA_INTENT, mIntent);
        // After the activity is recreated, the fragment manager already holds the fragment in this
        // container, so it is reused rather than stacking a second preview on top.
        Fragment existing = mFragmentManager.findFragmentById(R.id.gscan_capture_frament);
        if (existing instanceof CaptureFragment) {
            mCaptureFragment = (CaptureFragment) existing;
        } else {
            mCaptureFragment = CaptureFragment.newInstance(bundle);
        }
        // A restored fragment is already added and is only shown; a new one is added.
        if (!mCaptureFragment.isAdded()) {
            ft.add(R.id.gscan_capture_frament, mCaptureFragment);
            // Kept off the back stack, so this add cannot be popped on its own and the preview
            // lasts as long as the activity.
            ft.disallowAddToBackStack();
        } else {
            ft.show(mCaptureFragment);
        }
        ft.commit();

                //初始preview的title,function
        provideFunctionLayout(mTitlebarLayout, mFunctionLayout);
                //初始preview的title,function, 如果用户没有自定义实现
        initTitleView();
        // Defaults are added only when no OnCapturePreviewShow is configured; when one is set,
        // that callback alone fills both bars.
        initFunctionView();
    }

    /**
     * provide custom title, function layouts.
     */
    private void provideFunctionLayout(ViewGroup titleLayout, ViewGroup functionLayout) {
        // Reads the same configuration callback that the two default-layout methods check, so
        // custom and default bars never both apply.
        ZxingConfiguration config = ZxingConfiguration.getConfig();
        OnCapturePreviewShow showCallback = config.getOnCapturePreviewShow();
        if (showCallback != null) {
            showCallback.onCaptureViewShow(titleLayout, functionLayout);
        }
    }

    /**
     * init Title
     */
    private void initTitleView() {
        ZxingConfiguration config = ZxingConfiguration.getConfig();
        OnCapturePreviewShow showCallback = config.getOnCapturePreviewShow();
        if (showCallback == null) {
            // Inflated without a parent and then added to the title container; its back button
            // finishes the activity.
            View titleView = LayoutInflater.from(this).inflate(R.layout.scan_title_layout, null);
            mBackBtn = (ImageView) titleView.findViewById(R.id.gscan_capture_back);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mTitlebarLayout.addView(titleView);
        }
    }

    /**
     * init Function
     */
    private void initFunctionView() {
        ZxingConfiguration config = ZxingConfiguration.getConfig();
        OnCapturePreviewShow showCallback = config.getOnCapturePreviewShow();
        if (showCallback == null) {
            View functionView = LayoutInflater.from(this).inflate(R.layout.scan_function_layout, null);
            mTorchBtn = (ImageView) functionView.findViewById(R.id.gscan_torch_light_btn);
            mGalleryBtn = (ImageView) functionView.findViewById(R.id.gscan_gallery_btn);
            mTorchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the torch through ZxingManager, which reaches the CameraManager that
                    // the fragment registered in its onResume.
                    ZxingManager.getZxing().switchTorch();
                }
            });
            mGalleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens only when checkAndRequest returns true. If it returns
                    // false, nothing here reopens the picker after the user answers, because
                    // onRequestPermissionsResult only forwards to the manager.
                    mPermissionResult = RxPermissionManager.getInstance().checkAndRequest(CaptureActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (mPermissionResult) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_SYS_GALLERY);
                    }
                }
            });
            mFunctionLayout.addView(functionView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that RxPermissionManager can complete requests it made from this activity.
        Log.i(TAG, "mPermissionResult = " + mPermissionResult);
        RxPermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private String getAbsolutePath(final Context context,
                                   final Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whenever the query returned a cursor, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }
}
