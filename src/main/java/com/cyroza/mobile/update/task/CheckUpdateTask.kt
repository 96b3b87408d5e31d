/*
 * Runs the update check and reconciles the local APK cache with its answer. check() registers the
 * activity monitor and the check and download callbacks with their dispatchers, marks the status
 * as requesting, builds a CheckUpdateRequest from UpdateConfiguration and device data, and posts
 * it asynchronously through the configured Retrofit. The reply arrives in CheckUpdateCallback,
 * which turns a null or unsuccessful response, or a transport failure, into a dispatched error. A
 * successful body first passes through verifyCache, which aligns the response, checkpoint and
 * partial APK kept by UpdateDataManager, and only then is dispatched as the result.
 */
package com.cyroza.mobile.update.task

import android.text.TextUtils
import android.util.Log
import android.os.Build
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.task.bean.CheckUpdateRequest
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.task.callback.impl.CheckUpdateCallbackImpl
import com.cyroza.mobile.update.task.callback.impl.DownloadCallbackImpl
import com.cyroza.mobile.update.task.service.CheckUpdateService
import retrofit2.GObjectRetrofit
import com.cyroza.mobile.update.task.dispatcher.CheckUpdateEventDispatcher
import com.cyroza.mobile.update.task.dispatcher.DownloadEventDispatcher
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateFileMD5
import java.io.File
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckUpdateTask {

    companion object {
        /**
         * The instance lives in the private Holder object and is created on the first read of
         * INSTANCE.
         */
        val INSTANCE: CheckUpdateTask by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = CheckUpdateTask()
    }

    /**
     * Receives the Retrofit reply to the check request and forwards its outcome to
     * CheckUpdateEventDispatcher.
     */
    private class CheckUpdateCallback(private val task: CheckUpdateTask): Callback<CheckUpdateResponse> {

        override fun onResponse(call: Call<CheckUpdateResponse>?, response: Response<CheckUpdateResponse>?) {
            if (response == null || !response.isSuccessful) {
                // A null response or a status outside 200–299 is reported as an IOException
                // carrying the code, e.g. "HTTP 500"; with a null response the message reads "HTTP
                // null".
                CheckUpdateEventDispatcher.INSTANCE.dispatchError(IOException("HTTP ${response?.code()}"))
                return
            }
            val result = response.body()
            Log.d("CheckUpdateTask", "update response: $result")
            // The cache is reconciled before dispatching, so listeners that receive the result
            // already find UpdateDataManager's stored response and checkpoint aligned with it.
            task.verifyCache(result)
            CheckUpdateEventDispatcher.INSTANCE.dispatchResult(result)
        }

        override fun onFailure(call: Call<CheckUpdateResponse>?, t: Throwable?) {
            t?.printStackTrace()
            CheckUpdateEventDispatcher.INSTANCE.dispatchError(t)
        }
    }

    /**
     * One handler instance each for the task's lifetime, handed to the dispatchers again on every
     * check() call.
     */
    private val checkCallback = CheckUpdateCallbackImpl()

    private val downloadCallback = DownloadCallbackImpl()

    /**
     * Asks the update server (the configuration's retrofit and check URL) whether a newer version exists; the
     * answer goes to the check callbacks, which show the update dialog on the activity in front.
     */
    fun check() {
        val config = UpdateConfiguration.INSTANCE
        UpdateActivityManager.INSTANCE.register(config.app)
        CheckUpdateEventDispatcher.INSTANCE.addCallback(checkCallback)
        DownloadEventDispatcher.INSTANCE.addCallback(downloadCallback)
        // Set before the request goes out; DownloadTask.isBusy refuses to start a download while
        // this status is set.
        UpdateStatus.INSTANCE.status = UpdateStatus.STATUS_REQUEST_DOING
        val metrics = config.app.resources.displayMetrics
        val request = CheckUpdateRequest()
        request.version = config.version
        request.channelName = config.channelId
        request.clientUUID = config.clientUUID
        request.token = config.token
        request.platform = "android"
        request.sysVersion = Build.VERSION.RELEASE
        // Width and height in pixels joined by an asterisk, e.g. a 1080 by 1920 display gives
        // "1080*1920".
        request.screenResolution = "${metrics.widthPixels}*${metrics.heightPixels}"
        request.mini = config.mini
        // The call is enqueued, so check() returns at once and the outcome arrives later through
        // CheckUpdateCallback.
        GObjectRetrofit.create(config.retrofit, CheckUpdateService::class.java)
            .checkUpdate(request, config.checkUpdateUrl)
            .enqueue(CheckUpdateCallback(this))
    }

    /**
     * Keeps the cached APK only when it can still serve this response. A response that differs
     * from the stored one by equals replaces it, resets the checkpoint to 0 and deletes the file.
     * For the same response, the file is dropped and the checkpoint reset when its length
     * disagrees with the checkpoint, when no MD5 could be computed, or when it has reached the
     * total size but its digest matches neither appMD5 nor otherMD5, compared case-insensitively.
     */
    private fun verifyCache(response: CheckUpdateResponse?) {
        val cacheResponse  = UpdateDataManager.INSTANCE.updateResponse
        val localApkFile = File(UpdateDataManager.INSTANCE.localFilePath)
        if (response != cacheResponse) {
            UpdateDataManager.INSTANCE.updateResponse = response
            UpdateDataManager.INSTANCE.checkpoint = 0
            localApkFile?.delete()
        } else {
            val localSize = localApkFile.length()
            val checkpoint = UpdateDataManager.INSTANCE.checkpoint
            val totalCacheSize = UpdateDataManager.INSTANCE.totalCacheSize
            val downloadedFileMd5 = UpdateFileMD5.getFileMd5(localApkFile.absolutePath)
            // Because && binds tighter than ||, the MD5 comparison applies only to a file whose
            // length equals totalCacheSize. With checkpoint 3000, a 3000-byte partial file of a
            // 10000-byte total is kept for resuming, whereas a 10000-byte file with a different
            // digest is discarded.
            if (localSize != checkpoint ||
                TextUtils.isEmpty(downloadedFileMd5) ||
                localSize == totalCacheSize &&
                !(downloadedFileMd5.equals(response?.appMD5, true) ||
                        downloadedFileMd5.equals(response?.otherMD5, true))) {
                Log.d("CheckUpdateTask", "something not match: \n" +
                        "response.appMD5 = ${response?.appMD5} \n" +
                        "response.otherMD5 = ${response?.otherMD5} \n" +
                        "downloadedFileMd5 = $downloadedFileMd5 \n" +
                        "cacheFile.length = $localSize \n" +
                        "checkpoint = $checkpoint \n" +
                        "totalSize = $totalCacheSize \n" +
                        "cacheFile = ${localApkFile.absolutePath}")
                localApkFile.delete()
                UpdateDataManager.INSTANCE.checkpoint = 0
            }
        }
    }
}
