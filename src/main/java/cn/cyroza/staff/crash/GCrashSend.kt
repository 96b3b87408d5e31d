/*
 * Holds crash-reporting settings in a lazily created shared instance and turns a Throwable into a
 * text report. getSender returns the shared instance, and getCrashInfo builds a report of header
 * lines followed by a stack trace. The header covers time, version, device, user id and current
 * activity. Each throwable in the cause chain keeps at most 200 frames. GCrashLogFileManager
 * builds file paths from mCrashLogDir, so that field must be assigned before any report is saved.
 */
package cn.cyroza.staff.crash

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.base.util.SettingUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * <pre>
 * Description: 异常日志实例产生器
 * </pre>
 */
class GCrashSend {
    /**
     * This is lateinit, so reading it before assignment throws;
     * GCrashLogFileManager.buildLogFilePath reads it on every save.
     */
    lateinit var mCrashLogDir: String
    private lateinit var mCrashInfoString: StringBuffer
    private var mAppVersion: String = ""
    private var extraInfo: String = ""
    private var debug: Boolean = false
    private val crashVersionPrefix = "CrashVersion = "

    companion object {
        private val TAG = GCrashSend::class.java.name
        private @Volatile
        var instance: GCrashSend? = null
        /**
         * The value is computed once, when the companion is initialized, from SettingUtils.isDebug
         * at that moment. It changes only if reassigned.
         */
        var logDomain = crashLogDomain()

        @JvmStatic
        fun getCrashInfo(obj:GCrashSend,ex: Throwable): String {
            return obj.buildCrashInfo(ex)
        }

        fun isDebug(obj:GCrashSend): Boolean {
            return obj.debug
        }

        fun getTag(): String {
            return TAG
        }

        fun setInstance(j: GCrashSend?) {
            GCrashSend.instance = j
        }

        /**
         * 日志域名：提供默认值
         */
        private fun crashLogDomain(): String {
            return if (SettingUtils.isDebug()) "http://10.115.0.111" else "https://log.mobile.example"
        }

        @JvmStatic
        fun getInstance(): GCrashSend? {
            return instance
        }

        /**
         * thread safety
         */
        fun getSender(): GCrashSend {
            if (getInstance() == null) {
                // Locks on GCrashRetrofitApi's class object, the same monitor that
                // GCrashRetrofitApi.getRetrofit uses, so creating either singleton waits for the
                // other.
                synchronized(GCrashRetrofitApi::class.java) {
                    if (getInstance() == null) {
                        setInstance(GCrashSend())
                    }
                }
            }
            return getInstance()!!
        }
    }


    @SuppressLint("SimpleDateFormat")
    private fun buildCrashInfo(ex: Throwable): String {
        val writer = StringWriter()
        val printer = PrintWriter(writer)
        // Trims the top throwable, then walks the cause chain and trims each cause in place.
        // trimStackTrace returns the same object it was given, so printStackTrace below prints
        // every trimmed cause.
        val trimmed = ex.trimStackTrace()
        var cause: Throwable? = ex.cause
        while (null != cause) {
            cause = cause.trimStackTrace()?.cause
        }
        trimmed?.printStackTrace(printer)
        printer.close()
        val result = writer.toString()
        val date = Date()
        // A new formatter is created on each call, so concurrent reports do not share a
        // SimpleDateFormat.
        val curTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date.time)
        mCrashInfoString = StringBuffer()
        // When getDistinctId returns null, DistinctId falls back to fixed placeholder text.
        mCrashInfoString.append("CrashTime = ").append(curTime).append('\n')
                .append(crashVersionPrefix).append(mAppVersion).append('\n')
                .append("Brand = ").append(Build.BRAND).append('\n')
                .append("CPU ABI = ").append(Build.CPU_ABI).append('\n')
                .append("Manufacturer = ").append(Build.MANUFACTURER).append('\n')
                .append("DistinctId = ").append(getDistinctId()?: "无法获取神策用户标识").append('\n')
                .append("Current Activity = ").append(AppBuss.mCurrentActivityName).append('\n')
                .append("App Version = ").append(mAppVersion).append('\n')
                .append(result)
        return mCrashInfoString.toString()
    }

    /**
     * 截断过长的栈信息
     */
    private fun Throwable?.trimStackTrace(): Throwable? {
        var throwable = this
        // Only stacks longer than 200 frames are replaced, and the throwable is changed in place.
        // For example, a 350-frame stack keeps its 200 most recent frames (indices 0–199) and
        // drops 150, while a 120-frame stack is left untouched.
        val max_stack_size = 200
        if (throwable == null) return null
        val trimmedStack = arrayOfNulls<StackTraceElement>(max_stack_size)
        val stack = throwable!!.stackTrace
        if (stack != null && stack!!.size > max_stack_size) {
            System.arraycopy(stack!!, 0, trimmedStack, 0, max_stack_size)
            throwable!!.stackTrace = trimmedStack
        }
        return throwable
    }

    /**
     * 获取神策用户标识
     */
    private fun getDistinctId(): String? {
        // Uses the Sensors Analytics login id, and falls back to the anonymous id when the login
        // id is null or empty.
        return if(TextUtils.isEmpty( SensorsDataAPI.sharedInstance().loginId)){
            SensorsDataAPI.sharedInstance().anonymousId
        }else
            SensorsDataAPI.sharedInstance().loginId
    }

}
