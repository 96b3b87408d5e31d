/*
 * Holds the update settings for the whole process in one lazily created instance. Builder never
 * keeps its own state: each setter writes straight into that instance, so any Builder changes the
 * same object, and build() returns it without checking anything. The getters for notificationIcon,
 * themeColor and cacheDir supply fallbacks when no usable value was set. The lateinit fields app,
 * retrofit and onExitApp must be set before they are read, and with(app) must come before the
 * first read of cacheDir.
 */
package com.cyroza.mobile.update

import android.app.Application
import android.text.TextUtils
import com.cyroza.mobile.update.notification.UpdateNotification
import retrofit2.Retrofit
import java.io.File

class UpdateConfiguration {

    companion object {

        /**
         * The Holder object is initialized on first access, so the lazy delegate and Holder
         * together yield a single instance.
         */
        val INSTANCE: UpdateConfiguration by lazy { Holder.INSTANCE }
    }

    private object Holder {

        val INSTANCE = UpdateConfiguration()
    }

    lateinit var app: Application

    lateinit var retrofit: Retrofit

    var notificationIcon = -1
        get() = if (field > 0) {
            field
        } else {
            R.drawable.update_icon
        }

    /** 通知小图标 */
    var notificationSmallIcon = -1

    var themeColor = R.color.update_color_green_start
        get() = if (field <= 0) {
            R.color.update_color_green_start
        } else {
            field
        }

    /** 取值为 Y 或 N */
    var mini = "N"

    /**
     * Reading this before setOnExitApp throws UninitializedPropertyAccessException, and
     * ForceExitClickListener reads it on a forced exit.
     */
    lateinit var onExitApp: OnExitApp

    var applicationName: String = ""

    var checkUpdateUrl = ""

    var cacheDir: String = ""
        get() {
            // Each read touches app, which is lateinit, and tries to create the external cache
            // directory, even when a custom directory was set.
            val externalCacheDir = app.externalCacheDir
            val absolutePath = externalCacheDir?.absolutePath ?: ""
            try {
                if (!File(absolutePath).exists()) {
                    File(absolutePath).mkdirs()
                }
            } catch (t: Throwable) {
                // directory creation failure is ignored
            }

            // A value set through setCacheDir wins, so setting "/x" reads back as "/x"; if it was
            // never set, the external cache path is returned.
            return if (!TextUtils.isEmpty(field)) field else absolutePath
        }

    /** 渠道编号 */
    var channelId: String = ""

    /** 版本号 */
    var version: String = ""

    /** 是否静默下载 */
    var silentUpdate: Boolean = false

    /** 客户端UUID */
    var clientUUID: String = ""

    /** token */
    var token: String = ""

    /**
     * 退出 APP 接口
     * 此接口用户必须实现, 否则用户点击强制退出时无法完全退出
     *
     */
    interface OnExitApp {

        /**
         * 退出 APP, 默认仅取消通知
         */
        fun exit() {
            // This default only cancels the update notification.
            UpdateNotification.INSTANCE.cancel()
        }
    }

    class Builder {

        fun with(app: Application): Builder {
            INSTANCE.app = app
            return this
        }

        fun setNotificationIcon(icon: Int): Builder {
            INSTANCE.notificationIcon = icon
            return this
        }

        fun setNotificationSmallIcon(icon: Int): Builder {
            INSTANCE.notificationSmallIcon = icon
            return this
        }

        fun setApplicationName(applicationName: String): Builder {
            INSTANCE.applicationName = applicationName
            return this
        }

        fun setRetrofit(retrofit: Retrofit): Builder {
            INSTANCE.retrofit = retrofit
            return this
        }

        fun setCacheDir(cacheDir: String): Builder {
            INSTANCE.cacheDir = cacheDir
            return this
        }

        fun setCheckUpdateUrl(url: String): Builder {
            INSTANCE.checkUpdateUrl = url
            return this
        }

        fun setSlienceUpdate(silence: Boolean): Builder {
            INSTANCE.silentUpdate = silence
            return this
        }

        fun setChannelId(channelId: String): Builder {
            INSTANCE.channelId = channelId
            return this
        }

        fun setToken(token: String): Builder {
            INSTANCE.token = token
            return this
        }

        fun setClientUUID(clientUUID: String): Builder {
            INSTANCE.clientUUID = clientUUID
            return this
        }

        fun setVersion(version: String): Builder {
            INSTANCE.version = version
            return this
        }

        fun setThemeColor(themeColor: Int): Builder {
            INSTANCE.themeColor = themeColor
            return this
        }

        /**
         * Stores the flag as the string Y or N rather than as a Boolean.
         */
        fun setMini(mini: Boolean): Builder {
            INSTANCE.mini = if (mini) "Y" else "N"
            return this
        }

        /**
         * The default argument supplies an exit that does nothing, which replaces the interface's
         * default that cancels the notification.
         */
        fun setOnExitApp(onExitApp: OnExitApp = object : OnExitApp {
            override fun exit() {}
        }): Builder {
            INSTANCE.onExitApp = onExitApp
            return this
        }

        /**
         * Returns the shared singleton that the setters have already changed.
         */
        fun build(): UpdateConfiguration {
            return INSTANCE
        }
    }
}
