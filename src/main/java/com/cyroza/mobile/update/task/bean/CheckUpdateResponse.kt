/*
 * Carries the server's reply to an update check: whether the check succeeded, whether an update
 * exists, the full and differential package URLs with their MD5s, forced-update texts and a
 * signature field sn. Flags are "Y"/"N" strings rather than booleans, so callers compare them
 * case-insensitively, as isSuccessful does. equals, hashCode and toString all cover only the
 * server-returned upgrade fields from result through otherMD5. isSuccess and the H5 and session
 * fields never affect equality or the logged text.
 */
package com.cyroza.mobile.update.task.bean

import android.text.TextUtils

/**
 * 功能：版本检测Response
 */

class CheckUpdateResponse {

    /*** Constant  */
    val TAG = "parser"
    val Y = "Y"

    /**
     * 检测是否成功  Y: 成功，N:失败
     */
    var isSuccess: String? = null



    /*  服务端参数解析  */
    /**
     * 存在更新 Y 存在更新
     * 不存在 N 不存在
     **/
    var result: String? = null
    /**
     * 更新信息
     */
    var remarks: String? = null
    /**
     * 安装包的地址
     **/
    var upgradeURL: String? = null
    /**
     * 被更新的版本号
     **/
    var versionName: String? = null
    /**
     * 是否走差量升级 Y 走差量升级 N 不走差量升级
     */
    var diffUpdate: String? = "N"
    /**
     * 差量升级包Url地址
     */
    var diffUrl: String? = null
    /**
     * 是否开启检测更新开关 Y 走升级流程 N 不走升级流程
     */
    var upgradeSwitch: String? = "Y"
    /**
     * 是否强制升级
     */
    var needForce: String? = null
    /**
     * 强制升级页面标题
     */
    var forceTitle: String? = null
    /**
     * 强制升级页面提示语
     */
    var forceRemarks: String? = null
    /**
     * 返回数据签名
     */
    var sn: String? = null

    /**
     * apk 的MD5
     */
    var appMD5: String? = null
    /**
     * 增量包的MD5
     */
    var otherMD5: String? = null


    /*  h5参数  */
    /** H5返回成功标志 **/
    var successMessage: String? = null
    /** h5返回错误信息 **/
    var errorMassage: String? = null
    /**
     * These failure and session fields sit outside equals, hashCode and toString, so two responses
     * that differ only here are equal.
     */
    var failReason: String? = null
    var failCode: String? = null
    var isActivated: String? = null
    var isSessionExpired:String? = null
    var serverTime: String? = null
    var jsessionId: String? = null


    /**
     * Matches only on the thirteen upgrade fields from result through otherMD5. The javaClass
     * check rejects null and any subclass, since the classes must match exactly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckUpdateResponse

        if (result != other.result) return false
        if (upgradeURL != other.upgradeURL) return false
        if (remarks != other.remarks) return false
        if (versionName != other.versionName) return false
        if (diffUpdate != other.diffUpdate) return false
        if (diffUrl != other.diffUrl) return false
        if (upgradeSwitch != other.upgradeSwitch) return false
        if (needForce != other.needForce) return false
        if (forceTitle != other.forceTitle) return false
        if (forceRemarks != other.forceRemarks) return false
        if (sn != other.sn) return false
        if (appMD5 != other.appMD5) return false
        if (otherMD5 != other.otherMD5) return false

        return true
    }

    /**
     * Folds the same thirteen fields as equals, in the same order, using the usual 31 multiplier,
     * with a null field contributing 0, so equal objects always hash equally.
     */
    override fun hashCode(): Int {
        var result1 = result?.hashCode() ?: 0
        result1 = 31 * result1 + (upgradeURL?.hashCode() ?: 0)
        result1 = 31 * result1 + (remarks?.hashCode() ?: 0)
        result1 = 31 * result1 + (versionName?.hashCode() ?: 0)
        result1 = 31 * result1 + (diffUpdate?.hashCode() ?: 0)
        result1 = 31 * result1 + (diffUrl?.hashCode() ?: 0)
        result1 = 31 * result1 + (upgradeSwitch?.hashCode() ?: 0)
        result1 = 31 * result1 + (needForce?.hashCode() ?: 0)
        result1 = 31 * result1 + (forceTitle?.hashCode() ?: 0)
        result1 = 31 * result1 + (forceRemarks?.hashCode() ?: 0)
        result1 = 31 * result1 + (sn?.hashCode() ?: 0)
        result1 = 31 * result1 + (appMD5?.hashCode() ?: 0)
        result1 = 31 * result1 + (otherMD5?.hashCode() ?: 0)
        return result1
    }

    /**
     * Fields print in the same order hashCode folds them, with null shown as "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("CheckUpdateResponse(")
        builder.append("result=").append(result)
        builder.append(", upgradeURL=").append(upgradeURL)
        builder.append(", remarks=").append(remarks)
        builder.append(", versionName=").append(versionName)
        builder.append(", diffUpdate=").append(diffUpdate)
        builder.append(", diffUrl=").append(diffUrl)
        builder.append(", upgradeSwitch=").append(upgradeSwitch)
        builder.append(", needForce=").append(needForce)
        builder.append(", forceTitle=").append(forceTitle)
        builder.append(", forceRemarks=").append(forceRemarks)
        builder.append(", sn=").append(sn)
        builder.append(", appMD5=").append(appMD5)
        builder.append(", otherMD5=").append(otherMD5)
        builder.append(')')
        return builder.toString()
    }


    /**
     * Null, empty and anything other than a case-insensitive "Y" yield false; e.g. "y" counts as
     * success, "YES" does not.
     */
    fun isSuccessful(): Boolean {
        return !TextUtils.isEmpty(this.isSuccess) && Y.equals(isSuccess, ignoreCase = true)
    }
}
