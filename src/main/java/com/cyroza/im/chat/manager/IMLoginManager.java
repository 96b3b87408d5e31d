/*
 * Logs the current user into the IM SDK and prepares the services that depend on that session.
 * loginIM builds an IMClientExtra from values held by CurrentUserApi and IMConfigManager and
 * passes it to IMSDKManager.login. Only a successful login registers NewMessageNotifier, notifies
 * ImStatusHelper and calls stopSending on IMManager. setupVideoChat hands the user's video
 * identity to the video chat plugin, when one is installed, and then asks it to check for an
 * online meeting. reportPushToken sends the push token and device id to the IM service as a
 * business request and logs the outcome.
 */
package com.cyroza.im.chat.manager;

import android.content.Context;

import cn.com.cyroza.meixin.utils.VLog;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.zhibo.ZhiboConstant;
import com.cyroza.im.IMClientExtra;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.helper.ImStatusHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.plugin.videochat.ImModel;
import com.tab.imlibrary.IMSDKManager;

public class IMLoginManager {

    private static IMLoginManager instance;

    /**
     * Lazily creates the single shared instance; the method is synchronized, so concurrent first
     * calls still produce one instance.
     */
    public synchronized static IMLoginManager getInstance() {
        if (instance == null) {
            instance = new IMLoginManager();
        }
        return instance;
    }

    public void loginIM(String userId, String token, boolean isReceiveBackMsg) {
        IMClientExtra extra = new IMClientExtra();
        extra.setCount(20);
        extra.setName(CurrentUserApi.getValue(String.class, "app_scn"));
        extra.setTitle(CurrentUserApi.getValue(String.class, "ctx"));
        extra.setType(CurrentUserApi.getUserType());
        extra.setLevel(CurrentUserApi.getValue(Integer.class, "send_type"));
        extra.setIds(IMConfigManager.getInstance().getGroupChatTypes());
        // 登录IM
        long uid = Long.parseLong(userId);
        boolean loginSucess = IMSDKManager.getInstance().login(uid, UrlManager.configUrl, UrlManager.imPlatformUrl, token, extra, isReceiveBackMsg);
        // Nothing else in this method depends on the result, so a failed login leaves the notifier
        // unregistered and no login status is sent.
        if (loginSucess) {
            NewMessageNotifier.getInstance().register();
            ImStatusHelper.getInstance().notifyLogin();
            IMManager.getInstance().stopSending();
        }
    }

    public void setupVideoChat(Context context) {
        // Without an installed video chat plugin there is nothing to configure, so the user
        // lookups below are skipped.
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
            return;
        }
        String userId = CurrentUserApi.getVideoUserId();
        String userName = CurrentUserApi.getUserName();
        String userAvatar = CurrentUserApi.getUserAvatar();
        String userSign = CurrentUserApi.getUserSign();
        ImModel.UserInfo user = new ImModel.UserInfo();
        user.userId = Long.parseLong(userId);
        user.userName = userName;
        user.userAvatar = userAvatar;
        user.workTypeDesc = CurrentUserApi.getValue(String.class, "videoUserTypeDesc");
        user.workType = CurrentUserApi.getValue(String.class, "videoUserType");
        VLog.e("-sdkinit-", userId + "-" + userName + "-" + userName + "-");
        IMPluginManager.getInstance().getVideoChatPlugin().setSelfUserInfo(context, userSign, user);

        // Live mode counts as set when either ZhiboConstant flag is true, for example isLiveMode
        // false and isLiveRoom true gives true.
        boolean isLiveModel = ZhiboConstant.isLiveMode || ZhiboConstant.isLiveRoom;
        IMPluginManager.getInstance().getVideoChatPlugin().onLineCheckMeeting(context, isLiveModel);
    }

    /**
     * Description：上报推送token和deviceId到IM
     */
    public void reportPushToken(String token, String deviceId) {
        VLog.e("reportPushToken", "pushToken : " + token + "*" + deviceId + "*123456789");
        // The request payload is the token, '*', the device id and a fixed suffix, sent as request
        // type 1 with an empty third argument; both outcomes are only logged.
        IMManager.getInstance().sendBusinessRequest(token + "*" + deviceId + "*123456789", 1, "", new IMCallBack<String>() {
            @Override
            public void Complete(int code, String result) {
                VLog.e("reportPushToken", "Complete" + result);
            }

            @Override
            public void Error(int code, Object error) {
                VLog.e("reportPushToken", "Error" + code);
            }

        });
    }
}
