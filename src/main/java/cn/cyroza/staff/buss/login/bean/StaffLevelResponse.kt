/*
 * Extends MResponse with two string fields that callers can read but not assign. Both stay null
 * unless they are set from inside the class.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * Description: 获取员工信息的响应
 *
 */
class StaffLevelResponse : MResponse() {
    var jikeUrl: String? = null
        private set
    var staffLevel: String? = null
        private set

}
