/*
 * Handles the outcome of an update check. A response is first verified against its sn signature,
 * then dropped unless result is "Y", and otherwise stored in UpdateDataManager. From there it
 * either shows a CheckUpdateDialog, shows an InstallDialog for an already valid local file, or
 * starts a background download through DownloadTask. Dialogs attach to the activity held by
 * UpdateActivityManager and are added to that activity's dialog list, while onFailure only defers
 * to the interface's default.
 */
package com.cyroza.mobile.update.task.callback.impl

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.cyroza.mobile.frame.gsecret.GSecret
import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.task.callback.intf.CheckUpdateCallback
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.view.CheckUpdateDialog
import com.cyroza.mobile.update.view.InstallDialog

class CheckUpdateCallbackImpl : CheckUpdateCallback {

    /**
     * Time of the last accepted positive click, shared by every dialog this instance creates;
     * starting at 0 means the first click always passes.
     */
    private var lastClickTime:Long = 0L

    companion object {
        private const val TAG = "CheckUpdateCallback"
    }

    /**
     * Returns false on every path, including null input; the work happens as a side effect of
     * handleResponse.
     */
    override fun onResult(jsonData: CheckUpdateResponse?): Boolean {
        super.onResult(jsonData)

        jsonData ?: return false
        handleResponse(jsonData)
        return false
    }

    override fun onFailure(e: Throwable?) {
        super.onFailure(e)
    }

    private fun handleResponse(response: CheckUpdateResponse) {
        if(!verifySign(response)){
            Log.d(TAG ,"sign error: response = $response")
            return
        }
        // A null result is treated as empty, so anything but a case-insensitive "Y" ends handling
        // with nothing stored.
        if(!isYes(response.result?:"")){
            return
        }
        //更新数据保存
        UpdateDataManager.INSTANCE.updateResponse = response
        //强制更新　或　不能静默安装时展示到界面
        if (isYes(response.needForce?:"")
            || !canInstallSilently()) {
            // Reached when needForce is "Y" or shouldShowUpgrade() returns false; this path
            // returns here, so no download starts on its own.
            Log.d(TAG ,"show dialog")
            showUpdateDialog(response)
            return
        }
        //先判断文件是不是就绪了
        val isFileValid = UpdateDataManager.INSTANCE.isFileValid()
        val localFilePath = UpdateDataManager.INSTANCE.localFilePath
        //获取当前activity信息
        val currentInfo = UpdateActivityManager.INSTANCE.currentInfo
        val currentActivity = currentInfo?.activityRef?.get()

        // Installing at once needs a valid file, a live activity and a non-empty path. If any is
        // missing, the package is downloaded instead, with a null upgradeURL passed as an empty
        // string.
        if (isFileValid && currentActivity != null && !localFilePath.isNullOrEmpty()) {
            //show 自定义的提起安装界面
            Log.d(TAG, "show install")
            var updateInstallDialog = InstallDialog(currentActivity)
                .setForceUpdate(UpdateDataManager.INSTANCE.isForceUpdate())
                .setApkPath(localFilePath)
                .initView()
            updateInstallDialog?.show()
            // If the activity record or its dialog list reference is gone, the dialog still shows
            // but is not added to the list.
            currentInfo?.dialogsRef?.get()?.add(updateInstallDialog!!)
        } else {
            //show 静默下载
            Log.d(TAG, "just download")
            DownloadTask.INSTANCE.download(response.upgradeURL?:"")
        }
    }

    /**
     * 是否自动升级
     * true 自动升级
     */
    private fun canInstallSilently():Boolean {
        return UpdateDataManager.INSTANCE.shouldShowUpgrade()
    }

    /**
     * 验证返回数据签名
     *
     * @param response Response
     * @return 签名是否有效
     */
    private fun verifySign(response: CheckUpdateResponse?): Boolean {
        response ?: return false
        return try {
            val signResult = computeSign(response)
            Log.d(TAG, "signResult:$signResult")
            Log.d(TAG, "update.sn:" + response.sn)
            val sn = response.sn?.trim()
            // An absent or blank sn, or an empty computed signature, fails verification. Otherwise
            // both sides are trimmed before an exact, case-sensitive comparison, and any exception
            // from signing also counts as failure.
            if (sn.isNullOrEmpty() || signResult.isEmpty()) {
                return false
            }
            return TextUtils.equals(signResult.trim(), sn)
        } catch (e: Exception) {
            Log.w(TAG, e)
            false
        }

    }

    /**
     * 获取返回数据签名
     *
     * @param response CheckUpdateResponse
     * @return 签名字符串
     */
    private fun computeSign(response: CheckUpdateResponse?): String {
        // Joins six fields with "@" before signing, printing null fields as "null". E.g. result
        // "Y", upgradeURL "u", diffUpdate "N", diffUrl null, upgradeSwitch "Y" and needForce null
        // give "Y@u@N@null@Y@null". Remarks, versionName and the MD5s are not part of the signed
        // text.
        if (response != null) {
            var sign = String.format(
                "%s@%s@%s@%s@%s@%s",
                response.result,
                response.upgradeURL,
                response.diffUpdate,
                response.diffUrl,
                response.upgradeSwitch,
                response.needForce
            )
            Log.d(TAG, "sign = $sign")
            return GSecret.getInstance().sign(sign)
        }
        return ""
    }



    private fun showUpdateDialog(response: CheckUpdateResponse) {
        val currentInfo = UpdateActivityManager.INSTANCE.currentInfo
        Log.d(TAG, "currentActivityInfo = $currentInfo")
        //获取弹框依赖的activity
        val topActivity: Activity? = currentInfo?.activityRef?.get()
        Log.d(TAG, "topActivity = $topActivity")
        // Without a live, non-finishing activity no dialog can be attached, so the response stays
        // stored but nothing is shown.
        if (topActivity == null || topActivity.isFinishing) {
            return
        }
        val forceUpdate = UpdateDataManager.INSTANCE.isForceUpdate()
        val title = UpdateDataManager.INSTANCE.getUpdateTitle()
        val tipInfo = UpdateDataManager.INSTANCE.getUpdateRemarks()
        //文件可用： 安装模式
        val installModel: Boolean = UpdateDataManager.INSTANCE.isFileValid()
        Log.d(
            TAG, "installModel: \n" +
                    "installModel = $installModel \n" +
                    "response.appMD5 = ${response.appMD5.isNullOrEmpty()} \n"
        )
        //检测更新
        val updateDialog = CheckUpdateDialog(topActivity!!)
            .setForceUpdate(forceUpdate)
            .setInstallMode(installModel)
            .setNegativeListener(DialogInterface.OnClickListener { dialog, which ->
                //强制更新 退出当前应用
                if (forceUpdate) {
                    val exitApp = UpdateConfiguration.INSTANCE.onExitApp
                    exitApp.exit()
                } else {
                    dialog.dismiss()
                }
            })
            .setPositiveListener(DialogInterface.OnClickListener { dialog, which ->
                //安装 or 下载
                Log.d(TAG, "download = $installModel")
                try {
                    // Ignores clicks within one second of the last accepted one. E.g. after a
                    // click accepted at 5000 ms, a click at 5600 is dropped without resetting the
                    // time, and one at 6200 passes.
                    if (System.currentTimeMillis() - lastClickTime > 1000L) {
                        lastClickTime = System.currentTimeMillis()
                    } else {
                        return@OnClickListener
                    }
                    if (installModel) {
                        // File validity is checked again at click time, because installModel was
                        // captured when the dialog was built.
                        if(UpdateDataManager.INSTANCE.isFileValid()){
                            UpdateUtil.installApk(
                                topActivity, UpdateDataManager.INSTANCE
                                    .localFilePath
                            )
                        }else{
                            Toast.makeText(
                                topActivity, topActivity.resources
                                    .getString(R.string.update_text_apk_unavailable),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Dismisses and downloads only while the network is available; otherwise
                        // the dialog stays open so the user can tap again.
                        if (UpdateUtil.isNetworkAvailable(topActivity)) {
                            dialog.dismiss()
                            DownloadTask.INSTANCE.download(response.upgradeURL?:"")
                        } else {
                            Toast.makeText(
                                topActivity, topActivity.resources
                                    .getString(R.string.update_text_network_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "Error: " + e.message)
                }
            })
            .setContent(title, tipInfo ?: "")
        updateDialog.show()
        currentInfo?.dialogsRef?.get()?.add(updateDialog)
    }

    /**
     * Case-insensitive "Y" test; the empty string that callers pass in place of null gives false.
     */
    private fun isYes(flag: String): Boolean {
        return !TextUtils.isEmpty(flag) && "Y".equals(flag, ignoreCase = true)
    }
}
