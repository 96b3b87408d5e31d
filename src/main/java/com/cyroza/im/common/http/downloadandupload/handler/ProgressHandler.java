/*
 * Delivers progress events to a UIProgressListener on the main thread. A sender posts a Message
 * whose what is START, UPDATE or FINISH and whose obj is a ProgressModel. handleMessage unpacks
 * the model and passes its byte counts and done flag to the matching abstract method. The listener
 * is held only weakly, so once it has been garbage-collected, pending messages are dropped rather
 * than keeping it alive.
 */
package com.cyroza.im.common.http.downloadandupload.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroza.im.common.http.downloadandupload.listener.UIProgressListener;
import com.cyroza.im.common.http.downloadandupload.model.ProgressModel;

import java.lang.ref.WeakReference;

/**
 * des:自定义Handler
 */
public abstract class ProgressHandler extends Handler {
    /**
     * Message codes read by handleMessage; any other what value falls through to the default
     * Handler handling.
     */
    public static final int UPDATE = 0x01;
    public static final int START = 0x02;
    public static final int FINISH = 0x03;
    /**
     * Weak so that queued messages do not keep the listener, and whatever it references, from
     * being collected.
     */
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener listener) {
        // Binding to the main looper makes handleMessage run on the UI thread whatever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.mUIProgressListenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        UIProgressListener mUIProgressListener;
        ProgressModel progressModel;
        switch (msg.what) {
            case UPDATE:
                // Resolved again for each message because the listener may be collected between
                // messages; a null result silently skips the event.
                mUIProgressListener = mUIProgressListenerWeakReference.get();
                if (mUIProgressListener != null) {
                    // Precondition: for the three known codes, obj must be a ProgressModel, or
                    // this cast throws.
                    progressModel = (ProgressModel) msg.obj;
                    progress(mUIProgressListener,
                            progressModel.getCurrentBytes(),
                            progressModel.getContentLength(),
                            progressModel.isDone());
                }
                break;
            case START:
                mUIProgressListener = mUIProgressListenerWeakReference.get();
                if (mUIProgressListener != null) {
                    progressModel = (ProgressModel) msg.obj;
                    start(mUIProgressListener,
                            progressModel.getCurrentBytes(),
                            progressModel.getContentLength(),
                            progressModel.isDone());
                }
                break;
            case FINISH:
                mUIProgressListener = mUIProgressListenerWeakReference.get();
                if (mUIProgressListener != null) {
                    progressModel = (ProgressModel) msg.obj;
                    finish(mUIProgressListener,
                            progressModel.getCurrentBytes(),
                            progressModel.getContentLength(),
                            progressModel.isDone());
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void start(UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done);

    public abstract void progress(UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done);

    public abstract void finish(UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done);
}
