/*
 * Open response bean extending MResponse, holding nullable fields for a chosen position and store.
 * Most string fields default to empty, but organizationId, positionCode and storeName start as
 * null.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

open class ChoiceResponse : MResponse() {
    var organizationId: String? = null
    var positionCode: String? = null
    var storeName: String? = null

    var poolFlag: String? = ""

    var franchiseeFlag: String? = ""

    //店铺偏好属性
    var storeDesc: String? = ""

    //岗位偏好属性
    var positionDesc: String? = ""

    var isShopDectorRole: String? = ""

    /**
     * Returns the same value under a get-prefixed name, because Kotlin names the property's own
     * getter isShopDectorRole().
     */
    fun getIsShopDectorRole(): String? {
        return isShopDectorRole
    }

    //职务等级
    var positionLevel: Int? = 0

    var postCode: String? = ""
    var shop: String? = ""
    var videoUserType: String? = ""
    var videoUserTypeDesc: String? = ""
}
