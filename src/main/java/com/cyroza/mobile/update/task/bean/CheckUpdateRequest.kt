/*
 * Holds the parameters of an update-check call: build, channel, device and session identifiers as
 * nullable strings, plus a mini flag and two ABI values, with a field-by-field toString for
 * logging.
 */
package com.cyroza.mobile.update.task.bean

import retrofit2.BaseRequest

class CheckUpdateRequest : BaseRequest() {

    /**主版本**/
    var bigVersion: String? = null
    /**渠道号**/
    var channelName: String? = null
    /**客户端唯一标识**/
    var clientUUID: String? = null
    /**手机串号**/
    var phoneImei: String? = null
    /** 手机MAC地址**/
    var phoneMac: String? = null
    /** 手机号码**/
    var phoneNum: String? = null
    /**系统平台**/
    var platform: String? = null
    /**分辨率**/
    var screenResolution: String? = null
    /**系统版本**/
    var sysVersion: String? = null
    /**会话标识**/
    var token: String? = null
    /**当前版本号**/
    var version: String? = null
    /**
     * Defaults to "N"; unlike the string fields above it is never null from construction onward.
     */
    var mini = "N"
    /** 安装包abi **/
    var pkgAbi = 32
    /** 系统abi **/
    var systemAbi = 32

    /**
     * Lists every field in declaration order, with unset nullable fields printed as "null"; only
     * mini is wrapped in single quotes, e.g. ", mini='N'".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("CheckUpdateRequest(")
        builder.append("bigVersion=").append(bigVersion)
        builder.append(", channelName=").append(channelName)
        builder.append(", clientUUID=").append(clientUUID)
        builder.append(", phoneImei=").append(phoneImei)
        builder.append(", phoneMac=").append(phoneMac)
        builder.append(", phoneNum=").append(phoneNum)
        builder.append(", platform=").append(platform)
        builder.append(", screenResolution=").append(screenResolution)
        builder.append(", sysVersion=").append(sysVersion)
        builder.append(", token=").append(token)
        builder.append(", version=").append(version)
        builder.append(", mini='").append(mini).append('\'')
        builder.append(", pkgAbi=").append(pkgAbi)
        builder.append(", systemAbi=").append(systemAbi)
        builder.append(')')
        return builder.toString()
    }
}
