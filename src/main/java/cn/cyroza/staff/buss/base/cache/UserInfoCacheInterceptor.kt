/*
 * Transforms values passing through a SpTextCache for five user-profile keys: non-empty values are
 * encrypted with the GSecret singleton on write and decrypted on read. Any other key, a null key,
 * or a null or empty value is returned unchanged, so such entries are stored and read as plain
 * text.
 */
package cn.cyroza.staff.buss.base.cache

import com.cyroza.mcp.cache.text.sp.SpTextCache
import com.cyroza.mobile.frame.gsecret.GSecret

class UserInfoCacheInterceptor : SpTextCache.StringInterceptor {

    override fun getString(key: String?, value: String?): String? {
        if (!value.isNullOrEmpty() && key != null) {
            when (key) {
                "organizationId", "positionCode", "nickName", "employeeId", "storeName" -> {
                    return GSecret.getInstance().decrypt(value)
                }
            }
        }
        return value
    }

    /**
     * Keep this key list identical to getString's, or a value written via GSecret's encrypt is read
     * back raw.
     */
    override fun putString(key: String?, value: String?): String? {
        if (!value.isNullOrEmpty() && key != null) {
            when (key) {
                "organizationId", "positionCode", "nickName", "employeeId", "storeName" -> {
                    return GSecret.getInstance().encrypt(value)
                }
            }
        }
        return value
    }
}
