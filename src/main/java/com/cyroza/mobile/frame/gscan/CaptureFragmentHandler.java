/*
 * Drives the scan loop on the thread that constructs it. The constructor starts the camera preview
 * and a DecodeThread. handleMessage then asks that thread for one preview frame at a time: it
 * requests another frame after each failed decode, and after a success it reports to the fragment
 * and restarts two seconds later. mState is PREVIEW while a frame is being decoded, SUCCESS when
 * idle after a result, and DONE once quitSynchronously has run.
 */
package com.cyroza.mobile.frame.gscan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.decode.DecodeThread;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.cyroza.mobile.frame.gscan.view.ViewfinderResultPointCallback;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;

public class CaptureFragmentHandler extends Handler {

    private static final String TAG = CaptureFragmentHandler.class.getSimpleName();
    private final CaptureFragment mFragment;
    private final DecodeThread mDecodeThread;
    private boolean mStopScan = false;
    private final CameraManager mCameraManager;
    private int mState;

    public static final int PREVIEW = 0;
    public static final int SUCCESS = 1;
    public static final int DONE = 2;

    public CaptureFragmentHandler(CaptureFragment fragment, CameraManager cameraManager) {
        mFragment = fragment;
        mCameraManager = cameraManager;
        // The preview is started before the decode thread exists, and the state begins at SUCCESS
        // so that the first restart_preview message starts a decode cycle.
        mCameraManager.startPreview();

        // CAMERA SUCCESS
        mState = SUCCESS;

        mDecodeThread = new DecodeThread(fragment,
                new ViewfinderResultPointCallback(fragment.getViewfinderView()));
        mDecodeThread.start();
    }

    @Override
    public void handleMessage(Message msg) {

        int what = msg.what;
        if (what == R.id.scan_restart_preview) {
            restartPreviewAndDecode();
        } else if (msg.what == R.id.scan_decode_succeeded) {
            mState = SUCCESS;

            // 解码成功，回调
            Bitmap barcode = null;
            // Stays 1.0 only when no bundle is attached; a bundle without the key makes getFloat
            // return 0.
            float scaleFactor = 1.0f;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    // The decoded bitmap is copied to a mutable ARGB_8888 bitmap before it is
                    // passed to handleDecode.
                    barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0,
                            compressedBitmap.length, null);
                    // Mutable copy:
                    barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                }
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }

            // Whatever handleDecode returns, a restart is queued 2000 ms later; quitSynchronously
            // and scan_stop_preview remove that queued restart.
            mFragment.handleDecode((Result) msg.obj, barcode, scaleFactor);
            // 显示结果2秒后重新启动预览
            sendEmptyMessageDelayed(R.id.scan_restart_preview , 2000);
        } else if (msg.what == R.id.scan_decode_failed) {
            // We're decoding as fast as possible, so when one decode fails,
            // start another.
            mState = PREVIEW;
            // A failed decode immediately asks for the next frame, so decoding repeats as fast as
            // frames arrive and the decode thread allows.
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(),
                    R.id.scan_decode);
        } else if(what == R.id.scan_result_show_dialog){
            mFragment.stopAnimation();
        } else if (what == R.id.scan_result_finish_activity){
            Result obj = (Result)msg.obj;
            EventBus.getDefault().post(new DecodeEvent(obj));
            // The result is posted before the host activity finishes, so any subscriber that is
            // still registered receives it.
            mFragment.getActivity().finish();
        } else if(what == R.id.scan_stop_preview){
            Log.d(TAG , "scan_stop_preview: "+mState);
            // Leaves the state at SUCCESS, turns focusing off, stops the animation and drops any
            // queued restart, so scanning stays paused until a new restart_preview message
            // arrives.
            if(mState != SUCCESS){
                mState = SUCCESS;
            }
            if(mState == PREVIEW){
                mCameraManager.stopPreview();
            }
            mDecodeThread.getHandler().switchFocus(false);
            mFragment.stopAnimation();
            removeMessages(R.id.scan_restart_preview);
        }
    }

    public void quitSynchronously() {
        // DONE blocks restartPreviewAndDecode. The decode thread is asked to quit and waited on
        // for at most 500 ms, and then queued result and restart messages are removed so that none
        // runs after shutdown.
        mState = DONE;
        mCameraManager.stopPreview();
        Message quit = Message.obtain(mDecodeThread.getHandler(), R.id.scan_quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second; should be enough time, and onPause()
            // will timeout quickly
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Log.w(TAG, e.getMessage());
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.scan_decode_succeeded);
        removeMessages(R.id.scan_decode_failed);
        removeMessages(R.id.scan_restart_preview);
    }

    private void restartPreviewAndDecode() {
        Log.d(TAG, "restartPreviewAndDecode");
        // Acts only from SUCCESS, so a repeated restart while a frame is being decoded, or one
        // arriving after shutdown, does nothing.
        if (mState == SUCCESS) {
            mState = PREVIEW;
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), R.id.scan_decode);
            mDecodeThread.getHandler().switchFocus(true);
            mFragment.startAnimation();
        }
    }
}
