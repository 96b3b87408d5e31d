/*
 * Holds one crash report as a request body: the crash log text together with app and OS versions,
 * device hardware, screen, network, memory, disk, user and channel details, all as strings. It
 * extends BaseRequest, and every field is a var, so values can be changed after construction.
 */
package cn.cyroza.staff.crash.bean

import retrofit2.BaseRequest

/**
 * Defaulted parameters sit between required ones, so a caller that skips a default must pass the
 * later arguments by name. The default literals for platform_flag, log_type and platform repeat
 * the companion constants; edit both together.
 */
data class GCrashLogBean(

        /**
         * 软件版本代码，
         */
        var softwareVersionCode: String,
        /**
         * 操作系统版本
         */
        var systemVersionCode: String,
        /**
         * 手机机型
         */
        var phoneMobel: String,
        /**
         * 屏幕分辨率
         */
        var phoneScreen: String,

        /**
         * 手机操作系统
         */
        var phonePlatform: String,
        /**
         * 应用名称
         */
        var appName: String,
        /**
         * 平台标识，默认 3
         */
        var platform_flag: String = "3",
        /**
         * 异常日志
         */
        var crashLogs: String,
        /**
         * app异常信息
         */
        var log_type: String = "0",
        /**
         * APP标识
         */
        var platform: String = "1",
        /**
         * 手机标识
         */
        var imei: String,
        /**
         *cpu机型
         */
        var cpuModel: String,
        /**
         *cpu核数
         */
        var cpuNum: String,
        /**
         *cpu频率
         */
        var cpuFrequency: String,
        /**
         *网络
         */
        var network: String,
        /**
         *内存
         */
        var ram: String,
        /**
         *磁盘
         */
        var disk: String,
        /**
         *用户id
         */
        var userId: String,
        /**
         *渠道号
         */
        var channel: String,
        /**
         *屏幕尺寸
         */
        var screenSize: String,
        /**
         *设备唯一号
         */
        var distinct_id: String

) : BaseRequest() {
    /**
     * phonePlatform has no default, so callers pass DATA_PHONE_PLATFORM for it.
     */
    companion object {
        /**
         * 日志类型标识，app异常信息为 0
         */
        const val DATA_LOG_TYPE = "0"
        /**
         * 手机操作系统的标识
         */
        const val DATA_PHONE_PLATFORM = "android"
        /**
         * APP标识
         */
        const val DATA_PLATFORM = "1"

        /**
         * 平台标识
         */
        const val DATA_PLATFORM_FLAG = "3"
    }
}
