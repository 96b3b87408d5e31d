/*
 * Defines a check-update listener whose hooks only log by default; the dispatcher calls
 * handleResult and fail, which forward to onResult and onFailure, so implementers override the
 * on-methods.
 */
package com.cyroza.mobile.update.task.callback.intf

import android.util.Log
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse

interface CheckUpdateCallback {
    fun onStart() {
        Log.d(TAG, "onStart")
    }

    fun onResult(updateInfo: CheckUpdateResponse?): Boolean {
        Log.d(TAG, "onResult: $updateInfo")
        // Returning false lets the dispatcher pass the same result on to the next callback.
        return false
    }

    fun onError(msg: String) {
        Log.d(TAG, "onError: $msg")
    }

    fun onFailure(throwable: Throwable?) {
        Log.d(TAG, "onFailure: $throwable")
    }

    /**
     * 收到检查更新结果时调用此方法
     *
     * @param updateInfo 更新信息
     * @return true: 不再分发给后续回调,
     *         false: 继续分发给后续回调
     */
    fun handleResult(updateInfo: CheckUpdateResponse?): Boolean = onResult(updateInfo)

    /**
     * 检查更新过程中发生异常时调用此方法
     *
     * @param throwable 异常
     */
    fun fail(throwable: Throwable?) = onFailure(throwable)

    companion object {
        private const val TAG = "CheckUpdateCallback"
    }
}
