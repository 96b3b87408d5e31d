/*
 * Writes crash reports to minute-stamped files in the sender's crash log directory on a background
 * thread, and deletes log files by path. Paths come from buildLogFilePath, which reads
 * GCrashSend.getSender().mCrashLogDir. That field must be assigned before saveLog runs, or the
 * background thread throws.
 */
package cn.cyroza.staff.crash

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.cyroza.mobile.frame.gutils.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * <pre>
 * Description: 保存日志文件和生成日志文件的路径，删除日志文件
 * </pre>
 */
object GCrashLogFileManager {
    private val TAG = GCrashLogFileManager::class.java.name
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm")

    /**
     * 保存日志
     */
    fun saveLog(crashLog: String) {
        // Each call starts a new thread, so the file I/O does not block the caller.
        Thread({
            val logFilePath = buildLogFilePath()
            // File names have minute precision, so two crashes within the same minute map to the
            // same path. The earlier file is deleted and replaced by the newer report.
            if (FileUtils.isFileExists(logFilePath)) {
                FileUtils.deleteFile(File(logFilePath))
            }
            FileUtils.writeFile(crashLog.toByteArray(), logFilePath)
        }).start()
    }

    /**
     * 拼接日志文件路径
     */
    private fun buildLogFilePath(): String {
        val currentTime = dateFormat.format(Date())
        return StringBuffer().append(GCrashSend.getSender().mCrashLogDir).append(File.separator)
                .append("crash-").append(currentTime).append(".log").toString()
    }

    /**
     * 删除日志文件
     */
    fun deleteFile(filePath: String) {
        // An empty path is ignored, and a path that does not exist is only logged as a warning.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        Log.i(TAG, "delete file $filePath")
        var logFile = File(filePath)
        if (logFile.exists()) {
            logFile.delete()
        } else {
            Log.w(TAG, "filePath didn't exists")
        }
    }

}
