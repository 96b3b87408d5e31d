/*
 * Downloads the update APK into the configured cache directory, resuming from a byte offset when
 * the cached file's length matches it. startDownload ignores empty URLs and refuses to run while
 * the status is requesting or downloading. It then names the target file after the URL's last path
 * segment and enqueues either a full request or a Range request through the Retrofit
 * DownloadService. A 200 or 206 reply is streamed to disk on a new thread by writeBody, which
 * dispatches progress percentages and stores a checkpoint in UpdateDataManager when it stops,
 * finishes or fails. stop() sets a flag that the write loop reads, so the fields here are shared
 * between the caller and that background thread.
 */
package com.cyroza.mobile.update.task

import android.util.Log
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.callback.intf.DownloadCallback
import com.cyroza.mobile.update.task.dispatcher.DownloadEventDispatcher
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.task.service.DownloadService
import com.cyroza.mobile.update.util.UpdateUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadTask private constructor() {

    companion object {

        val INSTANCE: DownloadTask by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = DownloadTask()
    }

    /**
     * The Retrofit call enqueued for the current run, rebuilt by each startDownload.
     */
    private var call: Call<ResponseBody>? = null

    private var service: DownloadService? = null

    /**
     * Path of the APK being written, derived from the URL by buildFilePath.
     */
    private var filePath = ""

    /**
     * Full APK size in bytes, used as the progress denominator; it stays -1 until a first body is
     * handled.
     */
    private var totalSize = -1L

    /**
     * Last percentage dispatched, so a progress event fires only when the integer value changes.
     */
    private var lastProgress = -1

    /**
     * Bytes on disk after the latest write, counting bytes cached by earlier runs; saved as the
     * checkpoint when the run is stopped.
     */
    private var downloadedBytes = -1L

    /**
     * Set by stop() and cleared by startDownload; the write loop on the background thread checks
     * it before each chunk.
     */
    private var stopped = false

    /**
     * Byte position the current run starts from; 0 means a full download, and any larger value
     * selects the Range request.
     */
    private var resumeOffset = -1L

    private var downloadUrl = ""

    private var downloadType = -1

    /**
     * Sends the cancel notice either to every dispatcher listener or, when a callback is given,
     * only to that callback, then sets the flag that ends writeBody's loop. Bytes written up to
     * then stay on disk and become the checkpoint.
     */
    fun stop(callback: DownloadCallback? = null) {
        if (callback == null) {
            DownloadEventDispatcher.INSTANCE.dispatchCancel()
        } else {
            callback.cancel()
        }
        stopped = true
    }

    fun download(downloadUrl: String, offset: Long = 0) {
        startDownload(downloadUrl, offset, -2)
    }

    fun startDownload(downloadUrl: String, offset: Long, startType: Int) {
        Log.d("DownloadTask",  "start download")
        if (downloadUrl.isEmpty()) {
            Log.d("DownloadTask", "url empty")
            return
        }
        if (isBusy()) {
            Log.d("DownloadTask", "status error")
            return
        }
        // The start event goes out only when shouldShowUpgrade() is false, and it carries
        // totalSize as left by any earlier run, or -1 before the first.
        if (!UpdateDataManager.INSTANCE.shouldShowUpgrade()) {
            DownloadEventDispatcher.INSTANCE.dispatchStart(totalSize)
        }
        // Cleared so that a flag left by an earlier stop() does not end this run's loop at once.
        stopped = false
        this.downloadUrl = downloadUrl
        service = createService()
        filePath = buildFilePath(downloadUrl)
        // Must follow the filePath assignment, because the offset is checked against that file's
        // length.
        resumeOffset = checkResumeOffset(filePath, offset)
        call = createCall()
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable) {
                DownloadEventDispatcher.INSTANCE.dispatchError(t)
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                val code = response?.code()
                if (code == 200 ||
                        (code == 206 && response!!.isSuccessful)) {
                    // Reading the stream and writing the file block, so they run on a new thread
                    // rather than on the thread that delivers the Retrofit callback.
                    Thread(Runnable { writeBody(response!!.body()) }).start()
                } else {
                    DownloadEventDispatcher.INSTANCE.dispatchError(Throwable("http statue: $code"))
                }
            }
        })
    }

    /**
     * Accepts the requested offset only when the cached file has exactly that many bytes;
     * otherwise it deletes the file and restarts at 0. E.g. offset 4096 with a 3000-byte file
     * gives 0, and a missing file with offset 0 gives 0, since File.length() is 0 then.
     */
    private fun checkResumeOffset(filePath: String, offset: Long): Long {
        val cacheFile = File(filePath)
        if (cacheFile.length() != offset) {
            cacheFile.delete()
            return 0
        }
        return offset
    }

    private fun createService(): DownloadService {
        return UpdateConfiguration.INSTANCE.retrofit.create(DownloadService::class.java)
    }

    /**
     * Names the file after the URL's last path segment, e.g. ".../release/app.apk" becomes
     * cacheDir + "/app.apk".
     */
    private fun buildFilePath(url: String): String {
        return if (url.isEmpty()) {
            UpdateConfiguration.INSTANCE.cacheDir +
                    File.separator + "update.apk"
        } else {
            val file = File(url)
            UpdateConfiguration.INSTANCE.cacheDir +
                    File.separator + file.name
        }
    }

    private fun createCall(): Call<ResponseBody>? {
        if (resumeOffset > 0) {
            // An open-ended range asks the server for everything from that byte on, e.g. offset
            // 4096 gives "bytes=4096-".
            val range = buildRangeHeader(resumeOffset)
            return service?.downloadFileFromRange(range, downloadUrl)
        } else {
            return service?.downloadFile(downloadUrl)
        }
    }

    private fun buildRangeHeader(offset: Long): String {
        return "bytes=$offset-"
    }

    /**
     * True while a check request or a download is in progress, which makes startDownload return
     * without doing anything.
     */
    private fun isBusy(): Boolean {
        val status = UpdateStatus.INSTANCE.status
        Log.d("DownloadTask", "current status = $status")
        return status == UpdateStatus.STATUS_DOWNLOAD_DOING ||
                status == UpdateStatus.STATUS_REQUEST_DOING
    }

    private fun writeBody(body: ResponseBody?) {
        if (body == null) {
            DownloadEventDispatcher.INSTANCE.dispatchError(Throwable("stream is null"))
            return
        }
        var inStream: InputStream? = null
        var outStream: OutputStream? = null
        // A fresh download takes the size from this body and persists it. A resumed 206 body's
        // length covers only the remaining bytes, so the total stored by the earlier run is used
        // instead.
        if (resumeOffset == 0L) {
            totalSize = body.contentLength()
            UpdateDataManager.INSTANCE.totalCacheSize = totalSize
        } else {
            totalSize = UpdateDataManager.INSTANCE.totalCacheSize
        }
        try {
            inStream = body.byteStream()
            // Opened in append mode so resumed bytes land after the cached ones; on a fresh run
            // the file is empty or absent, because checkResumeOffset deleted any file that did not
            // match.
            outStream = FileOutputStream(filePath, true)
            val buf = ByteArray(0x100000)
            var len = inStream.read(buf)
            var downloadIndex = resumeOffset
            // The stop flag is checked once per chunk, so stop() takes effect only after the chunk
            // in hand has been written.
            while (len >= 0 && !stopped) {
                Log.d("DownloadTask",  "do  read")
                outStream.write(buf, 0, len)
                downloadIndex += len
                len = inStream.read(buf)
                downloadedBytes = downloadIndex
                // Percentage of totalSize, e.g. 524288 of 2097152 bytes gives 25. downloadIndex
                // includes the bytes already cached before this run.
                val progress = (downloadedBytes.toFloat() / totalSize * 100).toInt()
                if (progress != lastProgress) {
                    lastProgress = progress
                    DownloadEventDispatcher.INSTANCE.dispatchProgress(lastProgress)
                }
            }
            UpdateUtil.closeQuietly(outStream)
            UpdateUtil.closeQuietly(inStream)
            // A stopped run records its position for a later resume. A completed run must pass
            // UpdateDataManager.isFileValid(); otherwise the checkpoint returns to 0 and an MD5
            // error is dispatched.
            if (stopped) {
                UpdateDataManager.INSTANCE.checkpoint = downloadedBytes
            } else {
                if (UpdateDataManager.INSTANCE.isFileValid()) {
                    UpdateDataManager.INSTANCE.checkpoint = totalSize
                    DownloadEventDispatcher.INSTANCE.dispatchFinish(filePath)
                } else {
                    UpdateDataManager.INSTANCE.checkpoint = 0
                    DownloadEventDispatcher.INSTANCE.dispatchError(Throwable("apk md5 error"))
                }
            }
        } catch (e: Exception) {
            UpdateUtil.closeQuietly(outStream)
            UpdateUtil.closeQuietly(inStream)
            // On any failure the checkpoint becomes the file's real length, so verifyCache's
            // length check still matches later and the partial file is kept for resuming.
            UpdateDataManager.INSTANCE.checkpoint = File(filePath).length()
            val cause = e.cause
            // Reports the wrapped cause when the exception has one, otherwise the exception
            // itself.
            DownloadEventDispatcher.INSTANCE.dispatchError(cause ?: e)
        }
    }
}
