/*
 * Stores the update-check result and download bookkeeping, and derives from them the values the
 * update UI shows. The check response is kept as Gson JSON in SharedPreferences with an in-memory
 * copy. The download URL taken from it yields the local APK path in the configured cache dir,
 * which isFileValid hashes and compares with the response's MD5 values. The force-update, title
 * and remarks getters all read updateResponse, so until a response is stored they return their
 * defaults.
 */
package com.cyroza.mobile.update.task.manager

import android.content.Context
import android.content.SharedPreferences
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.util.UpdateFileMD5
import com.google.gson.Gson
import java.io.File

/**
 * Process-wide singleton; its data lives in the "update_data" preferences of the configured app.
 */
class UpdateDataManager {

    companion object {
        private const val CACHE_NAME_TOTAL_SIZE = "cache-name-total-size"
        private const val CACHE_NAME_UPDATE_RESPONSE = "cache-name-update-response"
        private const val CACHE_NAME_CHECKPOINT = "cache-name-checkpoint"

        /**
         * Lazily hands out the single Holder instance; the JVM initializes Holder once, on first
         * access.
         */
        val INSTANCE by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = UpdateDataManager()
    }

    /**
     * Opened on first use, so UpdateConfiguration's app must be set before the first read or write
     * of any stored value.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        UpdateConfiguration.INSTANCE.app.getSharedPreferences("update_data", Context.MODE_PRIVATE)
    }

    private var cachedResponse: CheckUpdateResponse? = null

    private var cachedCheckpoint: Long = 0

    /**
     * 跳过更新
     */
    private var skipUpdate = false

    //下载地址
    private var upgradeUrl: String? = ""

    var totalCacheSize: Long
        get() = sharedPreferences.getLong(CACHE_NAME_TOTAL_SIZE, 0)
        set(totalSize) {
            sharedPreferences.edit().putLong(CACHE_NAME_TOTAL_SIZE, totalSize).apply()
        }

    var updateResponse: CheckUpdateResponse?
        get() {
            val json = sharedPreferences.getString(CACHE_NAME_UPDATE_RESPONSE,"")
            // Once cachedResponse is set, later reads return it without parsing; while it is null,
            // each read parses the stored JSON again.
            if (cachedResponse == null) {
                cachedResponse = Gson().fromJson(json,CheckUpdateResponse::class.java)
            }
            return cachedResponse
        }
        set(response) {
            // A null response is ignored, so this setter never clears a stored response.
            if (response != null) {
                this.cachedResponse = response
                sharedPreferences.edit().putString(CACHE_NAME_UPDATE_RESPONSE, Gson().toJson(response)).apply()
            }
        }

    var checkpoint: Long
        get() = if (cachedCheckpoint == 0L) {
            sharedPreferences.getLong(CACHE_NAME_CHECKPOINT, 0)
        } else {
            cachedCheckpoint
        }
        set(time) {
            this.cachedCheckpoint = time
            sharedPreferences.edit().putLong(CACHE_NAME_CHECKPOINT, time).apply()
        }

    /**
     * 是否强制更新
     */
    fun isForceUpdate(): Boolean =
        updateResponse?.needForce == "Y"

    /**
     * 校验下载文件的有效性
     */
    fun isFileValid(): Boolean {
        val fileMd5 = UpdateFileMD5.getFileMd5(localFilePath)
        val appMD5 = updateResponse?.appMD5
        val otherMD5 = updateResponse?.otherMD5
        // Case-insensitive match against either MD5 from the response; a null file hash gives
        // false.
        return fileMd5 != null && (fileMd5.equals(appMD5, true) || fileMd5.equals(otherMD5, true))
    }

    /**
     * 获取下载地址
     */
    fun getUpgradeUrl(): String {
        // When the field is empty, the URL comes from the response's upgradeURL; a non-empty field
        // takes precedence over the response.
        return if (this.upgradeUrl.isNullOrEmpty()) {
            this.upgradeUrl + (updateResponse?.upgradeURL ?: "")
        } else {
            this.upgradeUrl ?: ""
        }
    }

    val localFilePath: String
        get() {
        // Only the last path segment of the URL is kept: for a URL ending in a/b/app.apk the
        // result is cacheDir + separator + "app.apk".
        val file = File(getUpgradeUrl())
        val apkPath = UpdateConfiguration.INSTANCE.cacheDir + File.separator
        return apkPath + file.name
        }

    /**
     * 是否需要更新
     */
    fun shouldShowUpgrade(): Boolean = when {
        // Checked in order: skipped updates, then a switch other than "Y", then forced updates all
        // suppress the prompt; only a non-forced, switched-on update returns true.
        skipUpdate -> false
        updateResponse?.upgradeSwitch != "Y" -> false
        isForceUpdate() -> false
        else -> true
    }

    /**
     * 获取更新标题
     */
    fun getUpdateTitle(): String =
        if (isForceUpdate()) {
            // A forced update uses forceTitle when present, otherwise the default title, which
            // includes versionName when it is non-empty.
            updateResponse?.forceTitle ?: getDefaultTitle()
        } else
            getDefaultTitle()

    /**
     * 获取默认的更新标题
     */
    private fun getDefaultTitle(): String =
        if (updateResponse?.versionName.isNullOrEmpty()) {
            "发现新版本"
        } else {
            "发现新版本 (${updateResponse?.versionName})"
        }

    /**
     * 获取更新说明
     */
    fun getUpdateRemarks(): String? {
        return if (isForceUpdate()) {
            // Each branch falls back to the fixed default text when the response or its remarks
            // field is null.
            updateResponse?.forceRemarks ?: getDefaultRemarks()
        } else {
            updateResponse?.remarks ?: getDefaultRemarks()
        }
    }

    /**
     * 获取默认更新说明
     */
    private fun getDefaultRemarks(): String = "发现新的版本，是否更新"

    fun isSkipUpdate() = skipUpdate
}
