/*
 * Opens the route /wap/BaseWapActivity through GRouter, passing wapUrl as the wap_url extra. A
 * null activity makes the call do nothing, while a null URL is still passed on.
 */
package cn.cyroza.staff.buss.creord.utils

import android.app.Activity

import com.cyroza.mobile.frame.router.GRouter

class JumpWapUtils {

    companion object {
        fun jumpWap(wapUrl: String?, mActivity: Activity?) {
            if (mActivity != null) {
                GRouter.getInstance().build("/wap/BaseWapActivity")
                        .withString("wap_url", wapUrl)
                        .navigation(mActivity)
            }
        }
    }
}
