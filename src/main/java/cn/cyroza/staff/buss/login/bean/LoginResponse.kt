/*
 * Login response bean extending MResponse that holds nullable user, store, position and token
 * fields, along with a positionInfo list and a kaPositionInfo list of KaPositionInfo. Most strings
 * default to empty.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class LoginResponse : MResponse() {

    var positionInfoLastPage: Boolean = false

    var positionCode: String? = ""

    var organizationId: String? = ""
    var storeName: String? = ""
    var employeeId: String? = ""

    //职位选择信息
    var selectPosition: String? = ""
    /**
     * Starts as an empty list but is nullable, so readers need a null check before they iterate
     * it.
     */
    var positionInfo: ArrayList<PositionInfo>? = arrayListOf()
    var nickName: String? = ""
    var userName: String? = ""

    var poolFlag: String? = ""

    var franchiseeFlag: String? = ""

    //用户头像
    var userImgUrl: String? = ""

    //店铺偏好属性
    var storeDesc: String? = ""

    //岗位偏好属性
    var positionDesc: String? = ""

    var isShopDectorRole: String? = ""

    /**
     * Returns the property under a get-prefixed name, alongside the isShopDectorRole() getter that
     * Kotlin generates.
     */
    fun getIsShopDectorRole(): String? {
        return isShopDectorRole
    }

    //职务等级
    var positionLevel: Int? = 0


    var jikeUrl: String? = ""
    var postCode: String? = ""
    var shop: String? = ""

    var md5Token: String? = ""
    /**
     *绑定用户ID
     */
    var gomeUserId: String? = ""
    var bindStatus: String? = ""

    /**
     * ERM用户ID
     */
    var ermUserId: String? = ""
    var kaSelectPosition: String? = ""
    /**
     * Like positionInfo, it is nullable even though it starts as an empty list.
     */
    var kaPositionInfo: ArrayList<KaPositionInfo>? = arrayListOf()

    var expireTime: String? = ""
    var reason: String? = ""
    var operatorName: String? = ""
    var videoUserType: String? = ""
    var videoUserTypeDesc: String? = ""
    var imUserId: String? = ""
}
