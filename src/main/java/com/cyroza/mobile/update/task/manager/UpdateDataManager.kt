package com.cyroza.mobile.update.task.manager

import android.content.SharedPreferences
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.util.UpdateFileMD5
import com.google.gson.Gson
import java.io.File

/**
 * Process-wide singleton. sharedPreferences must be assigned before any getter or setter runs, or
 * access throws UninitializedPropertyAccessException.
 */
class UpdateDataManager {

    companion object {
        private const val CACHE_NAME_TOTAL_SIZE = "cache-name-total-size"
        private const val CACHE_NAME_UPDATE_RESPONSE = "cache-name-update-response"
        private const val CACHE_NAME_CHECKPOINT = "cache-name-checkpoint"

        /**
         * The default lazy mode initializes once and is thread-safe.
         */
        val INSTANCE by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = UpdateDataManager()
    }

    private lateinit var sharedPreferences: SharedPreferences

    private var updateResponse: CheckUpdateResponse? = null

    private var checkpoint: Long = 0

    /**
     * 跳过更新
     */
    private var skipUpdate = false

    //下载地址
    private var upgradeUrl: String? = ""

    fun setTotalCacheSize(totalSize: Long) {
        sharedPreferences.edit().putLong(CACHE_NAME_TOTAL_SIZE, totalSize).apply()
    }

    fun getTotalCacheSize(): Long =
        sharedPreferences.getLong(CACHE_NAME_TOTAL_SIZE, 0)

    fun setUpdateResponse(response: CheckUpdateResponse?) {
        // A null response is ignored, so this method never clears a stored response.
        if (response != null) {
            this.updateResponse = response
            sharedPreferences.edit().putString(CACHE_NAME_UPDATE_RESPONSE, Gson().toJson(response)).apply()
        }
    }

    fun getUpdateResponse(): CheckUpdateResponse? {
        val json = sharedPreferences.getString(CACHE_NAME_UPDATE_RESPONSE,"")
        // The in-memory copy wins. Preferences are parsed again only while no response is cached.
        if (updateResponse == null) {
            updateResponse = Gson().fromJson(json,CheckUpdateResponse::class.java)
        }
        return updateResponse
    }

    fun setCheckpoint(time: Long) {
        this.checkpoint = time
        sharedPreferences.edit().putLong(CACHE_NAME_CHECKPOINT, time).apply()
    }

    /**
     * Zero means unset in memory, so the stored value is read instead, which also defaults to 0.
     */
    fun getCheckpoint(): Long = if (checkpoint == 0L) {
        sharedPreferences.getLong(CACHE_NAME_CHECKPOINT, 0)
    } else {
        checkpoint
    }

    /**
     * 是否强制更新
     */
    fun isForceUpdate(): Boolean =
        getUpdateResponse()?.getNeedForce() == "Y"

    /**
     * 校验下载文件的有效性
     */
    fun isFileValid(): Boolean {
        val fileMd5 = UpdateFileMD5.getFileMd5(getLocalFilePath())
        val appMD5 = getUpdateResponse()?.getAppMD5()
        val otherMD5 = getUpdateResponse()?.getOtherMD5()
        // Matches either digest, ignoring case. A file with no digest counts as invalid.
        return fileMd5 != null && (fileMd5.equals(appMD5, true) || fileMd5.equals(otherMD5, true))
    }

    /**
     * 获取下载地址
     */
    fun getUpgradeUrl(): String {
        return if (this.upgradeUrl.isNullOrEmpty()) {
            // With no URL set locally, the response's upgrade URL is used.
            this.upgradeUrl + (getUpdateResponse()?.getUpgradeURL() ?: "")
        } else {
            this.upgradeUrl ?: ""
        }
    }

    fun getLocalFilePath(): String {
        val file = File(getUpgradeUrl())
        val apkPath = UpdateConfiguration.INSTANCE.getCacheDir() + File.separator
        // Only the last path segment is kept. For example, ".../pkg/app-2.apk" becomes
        // "<cacheDir>/app-2.apk".
        return apkPath + file.name
    }

    /**
     * 是否需要更新
     */
    fun shouldShowUpgrade(): Boolean = when {
        skipUpdate -> false
        getUpdateResponse()?.getUpgradeSwitch() != "Y" -> false
        // A forced update returns false here, so the optional prompt is not shown for it.
        isForceUpdate() -> false
        else -> true
    }

    /**
     * 获取更新标题
     */
    fun getUpdateTitle(): String =
        if (isForceUpdate()) {
            getUpdateResponse()?.getForceTitle() ?: getDefaultTitle()
        } else
            getDefaultTitle()

    /**
     * 获取默认的更新标题
     */
    private fun getDefaultTitle(): String =
        if (getUpdateResponse()?.getVersionName().isNullOrEmpty()) {
            "发现新版本"
        } else {
            "发现新版本 (${getUpdateResponse()?.getVersionName()})"
        }

    /**
     * 获取更新说明
     */
    fun getUpdateRemarks(): String? {
        return if (isForceUpdate()) {
            // Each branch falls back to the default remarks when the response has no text.
            getUpdateResponse()?.getForceRemarks() ?: getDefaultRemarks()
        } else {
            getUpdateResponse()?.getRemarks() ?: getDefaultRemarks()
        }
    }

    /**
     * 获取默认更新说明
     */
    private fun getDefaultRemarks(): String = "发现新的版本，是否更新"

    fun isSkipUpdate() = skipUpdate
}
