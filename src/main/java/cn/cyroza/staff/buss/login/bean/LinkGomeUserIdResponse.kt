/*
 * Response bean with a nullable linked user ID, binding tip text and binding jump URL.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class LinkGomeUserIdResponse(
    val gomeUserId: String?,
    val bindGomeTip: String?,
    val bindGomeJumpUrl: String?
) : MResponse()
