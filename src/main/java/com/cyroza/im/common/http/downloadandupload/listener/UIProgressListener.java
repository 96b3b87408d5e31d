/*
 * Turns onProgress calls, which may come from any thread, into main-thread callbacks. Each call
 * posts messages to a private handler bound to the main looper, which calls onUIStart once,
 * onUIProgress on every call and onUIFinish when done is true. onSuccess and onFailure are empty
 * hooks for subclasses to override.
 */
package com.cyroza.im.common.http.downloadandupload.listener;

import android.os.Handler;
import android.os.Message;

import com.cyroza.im.common.http.downloadandupload.handler.ProgressHandler;
import com.cyroza.im.common.http.downloadandupload.model.ProgressModel;

/**
 * @desc: 自定义进度回调接口
 */
public abstract class UIProgressListener<T> implements ProgressListener {
    /**
     * Set on the first onProgress call and never reset, so a reused listener gets onUIStart only
     * once.
     */
    private boolean isFirst = false;

    /**
     * Static so it holds no implicit reference to the enclosing listener; ProgressHandler keeps
     * the listener only weakly instead.
     */
    private static class UIHandler extends ProgressHandler {

        public UIHandler(UIProgressListener listener) {
            super(listener);
        }

        @Override
        public void start(UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done) {
            if (uiProgressListener != null) {
                uiProgressListener.onUIStart(bytesRead, contentLength, done);
            }
        }

        @Override
        public void progress(UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done) {
            if (uiProgressListener != null) {
                uiProgressListener.onUIProgress(bytesRead, contentLength, done);
            }
        }

        @Override
        public void finish(UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done) {
            if (uiProgressListener != null) {
                uiProgressListener.onUIFinish(bytesRead, contentLength, done);
            }
        }
    }

    /**
     * One handler per listener instance, created with this listener as its target.
     */
    private final Handler mHandler = new UIHandler(this);

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    /**
     * 此方法在mHandler中被调用
     */
    public void onUIStart(long bytesRead, long contentLength, boolean done) {
    }

    /**
     * 此方法在mHandler中被调用
     */
    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // Posting order is START, then UPDATE, then FINISH, so for a single call with done true
        // the main thread sees onUIStart, onUIProgress and onUIFinish in that sequence.
        if (!isFirst) {
            isFirst = true;
            Message start = Message.obtain();
            // Each message carries its own ProgressModel object rather than sharing one between
            // queued messages.
            start.obj = new ProgressModel(currentBytes, contentLength, done);
            start.what = ProgressHandler.START;
            mHandler.sendMessage(start);
        }

        Message update = Message.obtain();
        update.obj = new ProgressModel(currentBytes, contentLength, done);
        update.what = ProgressHandler.UPDATE;
        mHandler.sendMessage(update);

        // Example: a 1000-byte transfer reported as (400, 1000, false) and then (1000, 1000, true)
        // posts START, UPDATE, UPDATE, FINISH.
        if (done) {
            Message done_finish = Message.obtain();
            done_finish.obj = new ProgressModel(currentBytes, contentLength, done);
            done_finish.what = ProgressHandler.FINISH;
            mHandler.sendMessage(done_finish);
        }
    }

    /**
     * 成功回调，默认空实现
     *
     * @param result    返回值
     */
    public void onSuccess(T result) {}

    /**
     * 失败回调，默认空实现
     */
    public void onFailure(Exception exception) {}

}
