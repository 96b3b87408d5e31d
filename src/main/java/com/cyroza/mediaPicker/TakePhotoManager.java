/*
 * Opens the device camera for a photo after checking that external storage is mounted and asking
 * for the camera and storage-write permissions. Each public entry point checks storage first, then
 * hands a pair of callbacks to the permission manager. When both permissions are granted, a
 * capture intent from the shared ImageCaptureManager is started with request code 5, either
 * through the Activity context or through a FlutterListener. Outcomes are reported as a boolean
 * through TakePhotoListener, so a listener must be set before opening the camera to receive them.
 * getPhotoPath reads the path from that same capture manager once the capture activity returns.
 */
package com.cyroza.mediaPicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.mediaPicker.camera.global.Constant;
import com.cyroza.mediaPicker.utils.CameraUtils;
import com.cyroza.mediaPicker.utils.ImageCaptureManager;

import java.io.IOException;
import java.io.Serializable;

public class TakePhotoManager implements Serializable {

    /**
     * One capture manager is built per instance, so the intent created when opening the camera and
     * the path later read by getPhotoPath come from the same object.
     */
    private ImageCaptureManager mCaptureManager;
    private TakePhotoListener mListener;
    /**
     * Used for toasts and resources, and it must be an Activity for the camera to launch, because
     * only the instanceof Activity branches call startActivityForResult.
     */
    private Context mContext;
    // 用于flutter 混编时，点击拍照按钮，回调startActivityForResult
    private FlutterListener mFlutterListener;

    public TakePhotoManager(Context context) {
        mCaptureManager = new ImageCaptureManager(context);
        mContext = context;
    }

    /**
     * With no mounted storage this only shows a toast and does not call the result listener,
     * unlike getCameraIntent.
     */
    public TakePhotoManager openCamera() {
        if (sdCardIsAvailable()) {
            openCameraWithPermission(mContext);
        } else {
            Toast.makeText(mContext, "没有SD卡", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * 打开带有拍照按钮及相关功能的拍照界面
     *
     * @param takeType      拍摄类型
     * @param takeHintResId 提示文字的资源id
     */
    public TakePhotoManager openCustomCamera(int takeType, int takeHintResId) {
        // Resolves the string resource first and then follows the same path as the String
        // overload.
        return openCustomCamera(takeType, mContext.getString(takeHintResId));
    }

    /**
     * 打开带有拍照按钮及相关功能的拍照界面
     *
     * @param takeType 拍摄类型
     * @param takeHint 提示文字
     */
    public TakePhotoManager openCustomCamera(int takeType, String takeHint) {

        if (sdCardIsAvailable()) {
            // Passes takeType and takeHint through to the permission callback, where they are
            // added to the intent as extras.
            openCustomCameraWithPermission(mContext, takeType, takeHint);
        } else {
            Toast.makeText(mContext, "没有SD卡", Toast.LENGTH_LONG).show();
        }

        return this;
    }

    public void setTakePhotoResultListener(TakePhotoListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取拍照的Intent
     */
    public Intent getCameraIntent() {
        // Defaults isTakePhoto to false; the custom camera path calls the overload with true
        // instead.
        return getCameraIntent(false);
    }

    /**
     * 获取拍照的Intent
     */
    public Intent getCameraIntent(boolean isTakePhoto) {

        // Returns null in two cases: storage is missing (toast plus onResult(false)) or intent
        // creation throws IOException (stack trace only, no callback).
        if (sdCardIsAvailable()) {
            if (mCaptureManager != null) {
                try {
                    return mCaptureManager.createCaptureIntent(isTakePhoto);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(mContext, "没有SD卡", Toast.LENGTH_LONG).show();
            if (mListener != null) {
                mListener.onResult(false);
            }
        }
        return null;
    }

    /**
     * 获取拍下的照片路径
     */
    public String getPhotoPath() {
        // finishCapture runs on the shared capture manager before the current path is read, so
        // call this only after an intent from this manager has been used.
        mCaptureManager.finishCapture();
        return mCaptureManager.getCurrentPhotoPath();
    }

    private void openCameraWithPermission(final Context context) {
        // The callback reads results by index, so index 0 must stay CAMERA and index 1
        // WRITE_EXTERNAL_STORAGE.
        PermissionItem[] perms = {new PermissionItem(Manifest.permission.CAMERA),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        GomePermissionListener mGomePermissionListener = new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {

                // If fewer than two results arrive, neither this branch nor the else-if runs, and
                // no result is reported.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    if (mContext != null) {
                        Intent intent = null;
                        try {
                            // Uses the no-argument createCaptureIntent, unlike the custom camera
                            // path, which goes through getCameraIntent(true).
                            intent = mCaptureManager.createCaptureIntent();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mListener != null) {
                                mListener.onResult(false);
                            }
                            return;
                        }
                        if (mContext instanceof Activity) {
                            // When a FlutterListener was supplied through
                            // openCamera(FlutterListener), the host starts the activity instead,
                            // still with request code 5.
                            if (mFlutterListener == null) {
                                ((Activity) mContext).startActivityForResult(intent, 5);
                            } else {
                                mFlutterListener.onStartActivityForResult(intent, 5);
                            }
                        } else {
                            Log.e("camera ", "context is not Activity !");
                        }
                        // onResult(true) is sent whenever both permissions are granted, the
                        // intent was created and mContext is non-null, whichever branch ran above.
                        if (mListener != null) {
                            mListener.onResult(true);
                        }
                    }

                } else if (grantResults.length > 1) {
                    // The toast names both permissions even when only one was denied, and
                    // onResult(false) follows whether or not a toast is shown.
                    if (PackageManager.PERMISSION_DENIED == grantResults[0] || PackageManager.PERMISSION_DENIED == grantResults[1]) {
                        Toast.makeText(context, GomePermissionUtil.getPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                    }
                    if (mListener != null) {
                        mListener.onResult(false);
                    }

                }
            }
        };


        // Called by the permission manager on its settings path, which this code treats as a
        // failed attempt by reporting false.
        GomePermissionSettingListener mGomePermissionSettingListener = new GomePermissionSettingListener() {
            @Override
            public void onGomePermissionSetting() {
                if (mListener != null) {
                    mListener.onResult(false);
                }
            }
        };

        new GomePermissionManager.Builder(perms)
                .setGomePermissionListener(mGomePermissionListener)
                .setGomePermissionSettingListener(mGomePermissionSettingListener).builder().request(context);

    }


    private void openCustomCameraWithPermission(final Context context, final int takeType, final String takeHint) {
        PermissionItem[] perms = {new PermissionItem(Manifest.permission.CAMERA),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        GomePermissionListener mGomePermissionListener = new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {

                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted

                    if (!CameraUtils.canOpenCamera()) {
                        Toast.makeText(context, GomePermissionUtil.getPermissionMessage(context, Manifest.permission.CAMERA), Toast.LENGTH_SHORT).show();
                        if (mListener != null) {
                            mListener.onResult(false);
                        }
                        return;
                    }

                    if (mContext != null) {
                        Intent intent = null;
                        // Passing true selects the take-photo variant of the capture intent used
                        // by the custom camera screen.
                        intent = getCameraIntent(true);
                        if (intent == null) {
                            // getCameraIntent already reported false when storage was missing, so
                            // the storage check here keeps onResult(false) from being sent twice;
                            // it fires here only for the IOException case.
                            if (sdCardIsAvailable() && mListener != null) {
                                mListener.onResult(false);
                            }
                            return;
                        }
                        if (mContext instanceof Activity) {

                            if (intent != null) {
                                intent.putExtra(Constant.KEY_TAKE_TYPE, takeType);
                                intent.putExtra(Constant.KEY_TAKE_HINT, takeHint);
                            }

                            ((Activity) mContext).startActivityForResult(intent, 5);
                        } else {
                            Log.e("camera ", "context is not Activity !");
                        }
                        if (mListener != null) {
                            mListener.onResult(true);
                        }
                    }


                } else if (grantResults.length > 1) {
                    if (PackageManager.PERMISSION_DENIED == grantResults[0] || PackageManager.PERMISSION_DENIED == grantResults[1]) {
                        Toast.makeText(context, GomePermissionUtil.getPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                    }
                    if (mListener != null) {
                        mListener.onResult(false);
                    }

                }
            }
        };


        GomePermissionSettingListener mGomePermissionSettingListener = new GomePermissionSettingListener() {
            @Override
            public void onGomePermissionSetting() {
                if(mListener!=null){
                    mListener.onResult(false);
                }
            }
        };


        new GomePermissionManager.Builder(perms)
                .setGomePermissionListener(mGomePermissionListener)
                .setGomePermissionSettingListener(mGomePermissionSettingListener).builder().request(context);

    }


    /**
     * Only the MEDIA_MOUNTED state counts; for example, storage mounted read-only reports
     * MEDIA_MOUNTED_READ_ONLY and returns false.
     */
    public static boolean sdCardIsAvailable() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public TakePhotoManager openCamera(FlutterListener flutterListener) {
        // The listener is stored before the storage check and stays set, so later openCamera()
        // calls on this instance also route through it.
        mFlutterListener = flutterListener;
        if (sdCardIsAvailable()) {
            openCameraWithPermission(mContext);
        } else {
            Toast.makeText(mContext, "没有SD卡", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    public interface TakePhotoListener {
        void onResult(boolean result);
    }

    /**
     * Flutter中返回回调
     */
    public interface FlutterListener {
        void onStartActivityForResult(Intent intent, int requestCode);
    }


}
