/*
 * Builds a UserTypeInfo from the current app, channel type and user id, then sends it through the
 * SocialService that MApi creates for the social mobile base URL. Retrofit's enqueue runs the
 * request asynchronously, so the method returns before the callback gets the response or failure.
 */
package com.cyroza.im.conversationlist.api;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.conversationlist.api.bean.TitleBarListResponse;
import com.cyroza.im.conversationlist.api.bean.UserTypeInfo;
import com.cyroza.im.manager.UrlManager;
import com.mx.network.MApi;

public class SocialApiHelper {

    public static void fetchTitleBarList(CallbackV2<TitleBarListResponse> callBack) {
        UserTypeInfo userTypeInfo = new UserTypeInfo();
        int app = IMConfigManager.getInstance().getCurrentApp();
        // app type 7 always uses channel type "2"
        userTypeInfo.setChannelType(app == 7 ? "2" : CurrentUserApi.getChannelType() + "");
        // Long.parseLong throws NumberFormatException if the user id is null or not a decimal
        // number, and then no request is sent.
        userTypeInfo.setUserId(Long.parseLong(CurrentUserApi.getUserId()));
        MApi.instance()
                .getService(SocialService.class, UrlManager.socialMobileUrl)
                .fetchTitleBarList(userTypeInfo)
                .enqueue(callBack);
    }
}
