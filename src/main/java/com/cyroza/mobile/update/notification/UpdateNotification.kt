/*
 * Shows download progress as a single system notification, tagged "UpdateNotification" with id
 * 9527, and turns its taps and dismissals into broadcasts back to this process. showNotification
 * must come first: it registers the receiver, sets up the notification manager and the builder and
 * posts the starting state. updateProgress, showCompleted and showError then change that builder
 * and repost it. The receiver forwards content taps to the caller's OnContentClicked and, on a
 * dismissal, sets a flag that stops further posts until the notification is built again.
 */
package com.cyroza.mobile.update.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.util.UpdateUtil
import java.util.UUID

internal class UpdateNotification {

    /**
     * Called from the broadcast receiver, only when a content tap carries this instance's token
     * and passes the 500 ms debounce.
     */
    interface OnContentClicked {
        fun onClicked()
    }

    companion object {
        val INSTANCE by lazy { Holder.INSTANCE }
        /**
         * Extra key under which both pending intents carry broadcastToken.
         */
        private const val EXTRA_TOKEN = "notification.token"
    }

    private object Holder {
        val INSTANCE = UpdateNotification()
    }

    /**
     * Used from API 26 up, with compatBuilder used below it; every update method picks between
     * them with the same SDK check.
     */
    private var builder: Notification.Builder? = null
    private var compatBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    private var clickReceiver: BroadcastReceiver? = null
    /**
     * Set when the delete intent arrives, that is, when the user dismisses the notification; while
     * it is true, postNotification posts nothing.
     */
    private var cleared: Boolean = false
    private var text: String = ""
    /**
     * Time of the last accepted tap, in ms; it starts at 0, so the first tap always passes the
     * debounce.
     */
    private var lastClickTime: Long = 0
    /**
     * Random per instance; the receiver ignores broadcasts whose token extra does not equal it.
     */
    private val broadcastToken: String = UUID.randomUUID().toString()

    /**
     * A null context skips both steps. Each call unregisters the previous receiver and registers
     * a new one.
     */
    fun showNotification(context: Context?, clickedEvent: OnContentClicked?) {
        Log.d("UpdateNotification", "createNotification")
        // The receiver is registered before the notification is posted, so taps on the new
        // notification already have a handler.
        registerClickReceiver(context, clickedEvent)
        buildNotification(context)
    }

    @SuppressLint("WrongConstant")
    private fun buildNotification(context: Context?) {
        if (context != null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reset so that a fresh notification is posted even if the previous one was dismissed.
            cleared = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the package name, and the builder below posts to that same id.
                val channel =
                    NotificationChannel(context.packageName, "UpdateNotification", NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(true)
                channel.enableVibration(false)
                notificationManager?.createNotificationChannel(channel)
                // Starts at 0% on a progress bar with a maximum of 100; setOnlyAlertOnce keeps
                // later reposts from alerting again.
                builder = Notification.Builder(context, context.packageName)
                    .setDeleteIntent(clearIntent(context))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentClickIntent(context))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setOngoing(false)
                    .setSmallIcon(UpdateConfiguration.INSTANCE.notificationIcon)
                    .setLargeIcon(UpdateUtil.decodeBitmap(context.resources, UpdateConfiguration.INSTANCE.notificationIcon))
                    .setProgress(100, 0, false)
                    .setContentTitle("0%")
                    .setContentText("等待下载")
                    .setColor(context.resources.getColor(UpdateConfiguration.INSTANCE.themeColor))
                    .setLocalOnly(true)
                    .setOnlyAlertOnce(true)
            } else {
                compatBuilder = NotificationCompat.Builder(context)
                    .setDeleteIntent(clearIntent(context))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentClickIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(false)
                    .setSmallIcon(UpdateConfiguration.INSTANCE.notificationIcon)
                    .setLargeIcon(UpdateUtil.decodeBitmap(context.resources, UpdateConfiguration.INSTANCE.notificationIcon))
                    .setProgress(100, 0, false)
                    .setContentTitle("0%")
                    .setContentText("等待下载")
                    .setColor(context.resources.getColor(UpdateConfiguration.INSTANCE.themeColor))
                    .setLocalOnly(true)
                    .setOnlyAlertOnce(true)
            }

            postNotification()
        }
    }

    private fun contentClickIntent(context: Context?): PendingIntent {
        // The package name is joined to the suffix with no separator, e.g. "com.ab" gives
        // "com.abnotification.content.clicked"; it must match updateAction in
        // registerClickReceiver.
        val action = context?.packageName + "notification.content.clicked"
        val intent = Intent(action)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.let { intent.setPackage(it.packageName) }
        intent.putExtra(EXTRA_TOKEN, broadcastToken)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_UPDATE_CURRENT makes an existing matching pending intent take the new extras,
            // so the current token is what gets sent.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 is shared with clearIntent; the two intents differ by action, so they
        // remain separate pending intents.
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    private fun registerClickReceiver(context: Context?, contentClickedEvent: OnContentClicked?) {
        if (context != null) {
            // Drops the previous receiver so repeated calls do not stack handlers; it was
            // registered on the application context, which is why it is unregistered there.
            clickReceiver?.let { context.applicationContext.unregisterReceiver(it) }
            val updateAction = context.packageName + "notification.content.clicked"
            clickReceiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context?, intent: Intent?) {
                    val action = intent?.action
                    if (TextUtils.isEmpty(action)) {
                        return
                    }

                    // Broadcasts without the matching token are rejected before any state changes.
                    if (intent?.getStringExtra(EXTRA_TOKEN) != broadcastToken) {
                        return
                    }

                    Log.d("UpdateNotification", "action = $action")

                    val currentTime = System.currentTimeMillis()
                    when (action) {
                        updateAction -> {
                            // ignore repeated clicks within 500 ms
                            if (currentTime - lastClickTime > 500) {
                                lastClickTime = currentTime
                                contentClickedEvent?.onClicked()
                            }
                        }

                        "notification.clear.button" -> {
                            Log.d("UpdateNotification", "notification clear")
                            // From now on postNotification does nothing until buildNotification
                            // runs again.
                            cleared = true
                        }
                    }
                }
            }

            val filter = IntentFilter()
            filter.addAction("notification.clear.button")
            filter.addAction(updateAction)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which is
                // where both package-scoped pending intents come from.
                context.applicationContext.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.applicationContext.registerReceiver(clickReceiver, filter)
            }
        }
    }

    private fun clearIntent(context: Context?): PendingIntent {
        val intent = Intent("notification.clear.button")
        context?.let { intent.setPackage(it.packageName) }
        intent.putExtra(EXTRA_TOKEN, broadcastToken)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    fun updateProgress(progress: Int) {
        // Reposts only at multiples of 5 below 100, e.g. 40 is posted and 37 is skipped; the 100%
        // state comes from showCompleted.
        if (progress < 100 && progress % 5 == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder?.setContentTitle("$progress%")
                    ?.setContentText("下载中")
                    ?.setProgress(100, progress, false)
            } else {
                compatBuilder?.setContentTitle("$progress%")
                    ?.setContentText("下载中")
                    ?.setProgress(100, progress, false)
            }
            postNotification()
        }
    }

    fun showCompleted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder?.setContentText("下载完成，请点击安装")?.setContentTitle("100%")?.setProgress(100, 100, false)
        } else {
            compatBuilder?.setContentText("下载完成，请点击安装")?.setContentTitle("100%")?.setProgress(100, 100, false)
        }
        postNotification()
    }

    fun showError() {
        Log.d("UpdateNotification", "[Notification] onError")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The title keeps the last percentage shown, while the bar is drawn full.
            builder?.setContentText("下载错误")
                ?.setProgress(100, 100, false)
        } else {
            compatBuilder?.setContentText("下载错误")
                ?.setProgress(100, 100, false)
        }

        postNotification()
    }

    fun cancel() {
        // Uses the same tag and id as postNotification, so it removes the notification posted
        // there.
        notificationManager?.cancel("UpdateNotification", 9527)
    }

    @Suppress("DEPRECATION")
    fun postNotification() {
        if (!cleared) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val defaults = builder?.build()?.defaults
                // Builds from the builder's current state, so each call shows every change made so
                // far.
                notificationManager?.notify("UpdateNotification", 9527, builder?.build())
            } else {
                val defaults = compatBuilder?.build()?.defaults
                notificationManager?.notify("UpdateNotification", 9527, compatBuilder?.build())
            }
        }
    }
}
