/*
 * Holds one shared, ordered list of check-update callbacks and fans results and errors out to
 * them, setting the shared UpdateStatus before each fan-out. All list access locks the list
 * itself, so adds, clears and dispatches from different threads do not interleave.
 */
package com.cyroza.mobile.update.task.dispatcher

import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.task.callback.intf.CheckUpdateCallback

class CheckUpdateEventDispatcher {
    private val callbacks = mutableListOf<CheckUpdateCallback>()

    private object Holder {
        val INSTANCE = CheckUpdateEventDispatcher()
    }

    companion object {
        /**
         * Every caller gets the Holder's single instance and so shares one callback list.
         */
        val INSTANCE: CheckUpdateEventDispatcher by lazy {
            Holder.INSTANCE
        }

    }

    /** Adds a callback that hears check results (once). */
    fun addCallback(callback: CheckUpdateCallback) {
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

    fun dispatchResult(response: CheckUpdateResponse?) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.status = UpdateStatus.STATUS_REQUEST_FINISH
            for (callback in callbacks) {
                 // A true result stops delivery to later callbacks; returning from inside
                 // synchronized still releases the lock.
                 if (callback.handleResult(response)) return
            }
        }
    }

    fun dispatchError(e: Throwable?) {
        synchronized(callbacks) {
            UpdateStatus.INSTANCE.status = 1
            for (callback in callbacks) {
                callback.fail(e)
            }
        }
    }
}
