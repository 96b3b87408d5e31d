/*
 * Reports whether an Activity can still be used: it must be non-null, not finishing and, where the
 * API allows, not destroyed.
 */
package cn.cyroza.staff.buss.tools

import android.app.Activity
import android.os.Build

/**
 * 判断Activity是否还活着！
 */
class ActivityAliveUtils {
    companion object {
        /**
         * 判断Activity是否还活着！
         */
        fun isAlive(activity: Activity?): Boolean {
            if (activity == null)
                return false
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices only
            // isFinishing can be checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed && !activity.isFinishing
            } else {
                return !activity.isFinishing
            }
        }
    }
}
