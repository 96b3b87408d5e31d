package com.cyroza.mobile.update.task.callback.intf

import android.util.Log
import com.cyroza.mobile.update.task.manager.UpdateDataManager

/**
 * The dispatcher stops at the first true from start or finish; updateProgress, fail and cancel
 * reach every registered callback.
 */
interface DownloadCallback {
    fun onStart(totalSize: Long): Boolean {
        //调用起始
        Log.d("DownloadCallback", "[onStart] totalSize = $totalSize")
        // Returns false so an implementation returning this result does not stop later callbacks.
        return false
    }

    fun onProgress(progress: Int) {
        //调用过程
        Log.d("DownloadCallback", "[onProgress] progress = $progress")
    }

    fun onFinish(outputPath: String): Boolean {
        //调用结束
        Log.d("DownloadCallback", "[onFinish] outputPath = $outputPath")
        return false
    }

    fun onError(throwable: Throwable) {
        //调用错误
        Log.d("DownloadCallback", "[onError] throwable = $throwable")
    }

    fun onCancel() {
        //调用被取消
        Log.d("DownloadCallback", "[onCancel]")
    }

    /**
     * 起始
     *
     * @param totalSize 总大小
     * @return true: 不再通知后续回调，false: 继续通知后续回调
     */
    fun start(totalSize: Long): Boolean

    /**
     * 过程
     *
     * @param progress 当前进度
     */
    fun updateProgress(progress: Int)

    /**
     * 结束
     *
     * @param outputPath 下载后存放的本地文件的路径
     * @return true: 不再通知后续回调，false: 继续通知后续回调
     */
    fun finish(outputPath: String): Boolean

    /**
     * 发生异常
     *
     * @param throwable 异常
     */
    fun fail(throwable: Throwable)

    /**
     * 取消
     */
    fun cancel()

    /**
     * 获取下载地址
     *
     * @return 下载url
     */
    fun getDownloadUrl(): String {
        // Read from UpdateDataManager on every call, never cached here.
        return UpdateDataManager.INSTANCE.getUpgradeUrl()
    }

    /**
     * 获取下载后存放的本地文件的路径
     *
     * @return 本地文件路径
     */
    fun getDownloadedFile(): String {
        return UpdateDataManager.INSTANCE.localFilePath
    }

    /**
     * 是否是强制更新
     *
     * @return true: 强制更新, false: 非强制
     */
    fun force(): Boolean {
        // Reflects UpdateDataManager at call time, so later changes there are seen.
        return UpdateDataManager.INSTANCE.isForceUpdate()
    }
}
