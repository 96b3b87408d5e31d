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
     * Must be assigned before start() runs, because start() reads its app.
     */
    private lateinit var configuration: UpdateConfiguration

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
