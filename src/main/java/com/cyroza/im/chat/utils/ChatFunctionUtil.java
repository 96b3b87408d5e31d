/*
 * Opens web pages through the IM scheme callback: a customer profile, an order search and an
 * employee coupon page, each built on the shared web base URL. Order search is replaced by a toast
 * when the current user's stored videoUserType equals "15".
 */
package com.cyroza.im.chat.utils;

import android.content.Context;
import android.net.Uri;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.JsonObject;

public class ChatFunctionUtil {
    public static void jumpToCustomerProfile(Context context, String userId){
        IMCallbackManager.getInstance().getSchemeCallBack().jump(context,UrlManager.laigouWebUrl + "tklb_customer_profile.html?noNotice=true&currentMissionWay=2"  + "&userId=" + userId);
    }

    public static void jumpToOrderSearch(Context context, String orderNum){
        if ("15".equals(CurrentUserApi.getValue(String.class,"videoUserType"))) {
            ToastUtils.showToast("请到ERM系统查看订单");
        } else {
            // The order number is appended as the last query value, after the fixed queryType,
            // searchType and source parameters.
            IMCallbackManager.getInstance().getSchemeCallBack().jump(context, UrlManager.laigouWebUrl + "lg_order_searchresult.html?" + "queryType=2&" + "searchType=2&" + "source=im&" + "searchNum=" + orderNum);
        }
    }

    public static void jumpToEmployeeCoupon(Context context, String uid, String vgPid, String vgName){
        // The three values are packed into one JSON object and URI-encoded, so the whole object
        // travels as the single allParams query value; vgName is stored under the appId key.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("uid", uid);
        paramObject.addProperty("groupId", vgPid);
        paramObject.addProperty("appId", vgName);
        String url = String.format("%semployee_coupon.html?allParams=%s", UrlManager.laigouWebUrl, Uri.encode(paramObject.toString()));
        IMCallbackManager.getInstance().getSchemeCallBack().jump(context, url);
    }

}
