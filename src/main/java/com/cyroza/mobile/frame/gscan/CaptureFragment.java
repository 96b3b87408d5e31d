/*
 * Shows the camera preview and runs the scanning loop. Once the view exists it requests camera
 * permission; when the preview surface is ready it opens the camera and creates a
 * CaptureFragmentHandler, which starts the preview and the decode thread. onResume and onPause
 * build and tear down this chain, and they are also called when the fragment is shown or hidden.
 * Decoded results come back through handleDecode, which posts a DecodeEvent and asks the
 * configured DecodeCallback whether it consumed the result.
 */
package com.cyroza.mobile.frame.gscan;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.cyroza.mobile.frame.gscan.view.ViewfinderView;
import com.cyroza.mobile.frame.gutils.permission.RxPermissionManager;
import com.google.zxing.Result;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment to preview and decode
 *
 */

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {
    /**
     * TAG
     */
    public static final String TAG = CaptureFragment.class.getName();

    /**
     * Extra
     */
    public static final String EXTRA_INTENT = "com.cyroza.mobile.scan.EXTRA_INTENT";


    /**
     * Widget
     */
    private SurfaceView mSurfaceView;
    private ViewfinderView mViewfinderView;
    private ProgressBar mProgressBar;


    /**
     * Extra
     */
    private boolean mHasSurface = false;
    /**
     * Created by initCamera and cleared in onPause once its decode thread has been stopped, so
     * each opening of the camera gets a fresh handler.
     */
    private CaptureFragmentHandler mHandler;
    private CameraManager mCameraManager;
    /**
     * The application context, which is what the CameraManager is built with, rather than the
     * activity.
     */
    private Context mAppContext;

    /**
     * 创建 fragment, 参数不为空时作为 arguments
     */
    public static CaptureFragment newInstance(Bundle data) {
        CaptureFragment captureFragment = new CaptureFragment();
        // A null bundle leaves the fragment without arguments.
        if (data != null) {
            captureFragment.setArguments(data);
        }

        return captureFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
        Log.d(TAG, "fragment onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, "fragment onHiddenChanged");
        // Hiding or showing a fragment does not by itself pause or resume it, so the lifecycle
        // methods are called directly to release the camera on hide and reopen it on show.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scan_fragment_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewfinderView = (ViewfinderView) view.findViewById(R.id.gscan_viewfinder_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.gscan_capture_progress);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.gscan_preview_view);

        // Camera permission is requested here, and the answer comes back through
        // onRequestPermissionsResult below.
        RxPermissionManager.getInstance().checkAndRequestForFragment(getActivity(), this, Manifest.permission.CAMERA);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "fragment onResume");
        // One CameraManager is kept per fragment and reused across resumes, but it is registered
        // with ZxingManager on every resume because onPause unregisters it.
        if (null == mCameraManager) {
            mCameraManager = new CameraManager(mAppContext);
        }
        ZxingManager.getZxing().registerCameraManager(mCameraManager);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        if (mHasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }
    }


    @Override
    public void onPause() {
        // The callback is still installed only if surfaceCreated has not run yet; once a surface
        // exists it stays, so that surfaceDestroyed can clear mHasSurface.
        if (!mHasSurface && mSurfaceView != null) {
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        stopAnimation();
        ZxingManager.getZxing().unregisterCameraManager();
        // The handler is stopped before the driver is closed, so the preview stops and the decode
        // thread is told to quit while the camera is still open. The handler is then nulled so
        // that the next initCamera builds a new one.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag makes the camera open only once for repeated surfaceCreated calls, until
        // surfaceDestroyed resets it.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only on Android M and later, where runtime permission requests exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissionManager.getInstance().onRequestPermissionsResultForFragment(getActivity(), this, requestCode, permissions, grantResults);
        }
    }


    /**
     * show progress
     */
    public void showProgress(boolean flag) {
        if (flag) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A surface callback that arrives after the camera is open returns early and keeps the
        // existing driver and handler.
        if (mCameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            mCameraManager.openDriver(surfaceHolder);
            // Creating the mHandler starts the preview, which can also throw a
            // RuntimeException.
            if (mHandler == null) {
                mHandler = new CaptureFragmentHandler(this, mCameraManager);
            }
            mViewfinderView.setCameraManager(mCameraManager);
            mViewfinderView.setHandler(mHandler);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
    }


    public boolean handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Log.d(TAG, "rawResult = " + rawResult.getText());

        // The event reaches CaptureActivity's subscriber, which shows the text in a dialog whether
        // or not a callback is configured.
        EventBus.getDefault().post(new DecodeEvent(rawResult));

        ZxingConfiguration config = ZxingConfiguration.getConfig();
        DecodeCallback callback = config.getResultCallback();
        // False when no callback is set; the handler that calls this does not use the returned
        // flag and restarts the preview two seconds later either way.
        boolean consumedFlag = false;
        if (callback != null) {
            consumedFlag = callback.onDecodeResult(new DecodeResult(rawResult.getText(), "success", rawResult));
        }
        return consumedFlag;
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    public CameraManager getManager() {
        return mCameraManager;
    }

    public CaptureFragmentHandler getHandler() {
        return mHandler;
    }


    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Null-checked, so calls from onPause or from the handler do nothing when the view has not
        // been bound.
        if(mViewfinderView != null){
            mViewfinderView.stopAnimation();
        }
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        Log.d(TAG, "fragment startAnimation");
        if(mViewfinderView != null){
            mViewfinderView.startAnimation();
        }
    }
}
