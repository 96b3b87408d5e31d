/*
 * Keeps one shared, ordered list of download callbacks and forwards each download stage to them,
 * recording the matching stage in the shared UpdateStatus first, except for start, which leaves it
 * unchanged. Every method locks the list, so callbacks run while the lock is held and one stage's
 * delivery finishes before another begins. Start and finish stop at the first callback that
 * returns true; progress, cancel and error always reach every callback.
 */
package com.cyroza.mobile.update.task.dispatcher

import android.util.Log
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.callback.intf.DownloadCallback

class DownloadEventDispatcher {
    private val callbacks = mutableListOf<DownloadCallback>()

    private object Holder {
        val INSTANCE = DownloadEventDispatcher()
    }

    companion object {
        val INSTANCE: DownloadEventDispatcher by lazy {
            Holder.INSTANCE
        }
    }

    /** Adds a callback that hears download events (once). */
    fun addCallback(callback: DownloadCallback) {
        synchronized(callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
    }

    fun clear() {
        synchronized(callbacks) {
            callbacks.clear()
        }
    }

    fun dispatchStart(totalSize: Long) {
        Log.d("DownloadNotify", "notifyStart")
        synchronized(callbacks) {
            for (callback in callbacks) {
                // If an earlier callback returns true, later callbacks miss start, so a
                // DownloadCallbackImpl placed after it never sets started and its progress, error
                // and cancel handling skip the UI.
                if (callback.start(totalSize)) break
            }
        }
    }

    fun dispatchProgress(progress: Int) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.status = UpdateStatus.STATUS_DOWNLOAD_DOING
            for (callback in callbacks) {
                callback.updateProgress(progress)
            }
        }
    }

    fun dispatchFinish(outputPath: String) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.status = UpdateStatus.STATUS_DOWNLOAD_FINISH
            for (callback in callbacks) {
                if (callback.finish(outputPath)) break
            }
        }
    }

    fun dispatchCancel() {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.status = 1
            for (callback in callbacks) {
                callback.cancel()
            }
        }
    }

    fun dispatchError(errorMessage: Throwable) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.status = UpdateStatus.STATUS_DOWNLOAD_ERROR
            for (callback in callbacks) {
                callback.fail(errorMessage)
            }
        }
    }
}
