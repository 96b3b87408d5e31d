/*
 * Response callback tied to one crash log file. A non-null success response deletes that file
 * unless the sender is in debug mode, in which case the file is kept on disk. Errors and failures
 * do nothing, so the file stays.
 */
package cn.cyroza.staff.crash

import android.util.Log
import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import java.io.File

/**
 * <pre>
 * Description: 发送日志回调
 * </pre>
 */
class SendCrashCallback(private val sender: GCrashSend, private val file: File) : BaseResponseCallBack<MResponse>() {

    override fun onSuccess(response: MResponse?) {
        // A null success response is treated like no response, and the file is kept.
        if (response == null) {
            return
        }
        Log.i(GCrashSend.getTag(), "response = $response")
        if (!GCrashSend.isDebug(sender)) {
            GCrashLogFileManager.deleteFile(file.absolutePath)
        }
    }

    override fun onError(code: String?, message: String?, response: MResponse?) {

    }

    override fun onFailure(throwable: Throwable?) {

    }

}
