/*
 * Routes the user into a group chat or a user center. Both chat entry points read the current
 * user's videoUserType. The value "15" opens a WAP category page for the group, and any other
 * value opens the guide IM route with an enumFrom value chosen from the chat type. openUserCenter
 * hands off to the user callback held by IMCallbackManager.
 */
package com.cyroza.im.chat.chat.utils;

import android.app.Activity;
import android.content.Context;

import cn.cyroza.staff.buss.base.ui.ActivityTack;
import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.mobile.frame.router.GRouter;

public class CardJumpUtil {

    public static void startGroupChat(String groupId, int chatType) {
        // Navigation starts from whatever activity ActivityTack reports as current, so callers
        // need no context.
        Activity activity = ActivityTack.getInstance().getCurrentActivity();
        String videoUserType = CurrentUserApi.getValue(String.class, "videoUserType");
        if ("15".equals(videoUserType)) {
            // The page URL is wapBaseUrl followed by the query; for example, base "B/" and group
            // "g1" give "B/category.html?input_focus=01&groupId=g1". The return skips the IM
            // route.
            GRouter.getInstance()
                    .build("/wap/BaseWapActivity")
                    .withString("wap_url", String.format("%scategory.html?input_focus=01&groupId=%s", SettingUtils.wapBaseUrl, groupId))
                    .navigation(activity);
            return;
        }
        // enumFrom is "3" for the CLIENT chat type and "2" for every other type.
        GRouter.getInstance()
                .build("/guide_GuideImActivity")
                .withString("groupId", groupId)
                .withString("enumFrom",
                        chatType == Constant.GroupChatType.CLIENT.getGroupChatType() ? "3" : "2")
                .navigation(activity);

    }

    public static void startGroupChatFrom(Context context, String groupId, int chatType) {
        // The context is cast, so callers must pass an Activity; apart from that the routing
        // matches startGroupChat.
        Activity activity = (Activity) context;
        String videoUserType = CurrentUserApi.getValue(String.class, "videoUserType");
        if ("15".equals(videoUserType)) {
            GRouter.getInstance()
                    .build("/wap/BaseWapActivity")
                    .withString("wap_url", String.format("%scategory.html?input_focus=01&groupId=%s", SettingUtils.wapBaseUrl, groupId))
                    .navigation(activity);
            return;
        }
        GRouter.getInstance()
                .build("/guide_GuideImActivity")
                .withString("groupId", groupId)
                .withString("enumFrom",
                        chatType == Constant.GroupChatType.CLIENT.getGroupChatType() ? "3" : "2")
                .navigation(activity);

    }

    /**
     * 用户中心
     *
     * @param userId
     */
    public static void openUserCenter(Context mContext, boolean isGuide, String userId) {
        // isGuide selects the guide variant of the user center callback.
        if (isGuide) {
            IMCallbackManager.getInstance().getUserCallBack().jumpGuideUserCenter(mContext, userId);
        } else {
            IMCallbackManager.getInstance().getUserCallBack().jumpUserCenter(mContext, userId);
        }

    }
}
