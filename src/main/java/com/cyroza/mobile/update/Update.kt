package com.cyroza.mobile.update

import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.notification.UpdateNotification
import com.cyroza.mobile.update.task.dispatcher.CheckUpdateEventDispatcher
import com.cyroza.mobile.update.task.dispatcher.DownloadEventDispatcher

/**
 * 此类用于用户端与 APK 间的调度
 */
object Update {

    /**
     * The shared configuration that UpdateConfiguration.Builder fills; start() reads its app.
     */
    private val configuration = UpdateConfiguration.INSTANCE

    /**
     * 取消通知并释放更新相关的资源
     */
    fun start() {
        // cancel notification
        UpdateNotification.INSTANCE.cancel()
        // release activity monitor
        UpdateActivityManager.INSTANCE.release(configuration.app)
        // clear check update events
        CheckUpdateEventDispatcher.INSTANCE.clear()
        // clear download events
        DownloadEventDispatcher.INSTANCE.clear()

    }

}
