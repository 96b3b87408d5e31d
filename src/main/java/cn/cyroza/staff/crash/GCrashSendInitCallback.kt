/*
 * Exception callback: in debug mode it prints the stack and logs the message. It then builds a
 * crash report through the sender in every case and hands it to GCrashLogFileManager to be saved.
 */
package cn.cyroza.staff.crash

import cn.cyroza.staff.buss.base.util.Logger
import com.cyroza.mobile.frame.gcrash.OnException

/**
 * <pre>
 * Description: 初始化异常回调
 * </pre>
 */
class GCrashSendInitCallback(private val sender: GCrashSend) : OnException {
    override fun onException(thread: Thread?, ex: Throwable?, message: String?) {
        if (GCrashSend.isDebug(sender)) {
            ex?.printStackTrace()
            Logger.logError(GCrashSend.getTag(), "error: $message")
        }
        // ex!! throws if the callback receives a null Throwable.
        GCrashLogFileManager.saveLog(GCrashSend.getCrashInfo(sender,ex!!))
    }
}
