/*
 * Gives the IM library the signed-in user's identity through IIMUserInfo. The constructor captures
 * the token, user id, nickname and scene, and the getters return them. Login state is worked out
 * from the token alone, and getExtUserInfo builds fresh extra key-values on each call.
 */
package com.cyroza.pop.im;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.CtxCookieUtils;
import com.cyroza.im.config.bean.BangKeUserInfo;
import com.cyroza.im.config.bean.ExtUserInfo;
import com.cyroza.im.config.bean.GomeUserInfo;
import com.cyroza.im.config.config.IIMUserInfo;
import com.cyroza.pop.popcomlib.utils.AppUtils;

/**
 *      用户信息
 *
 */

public class IMUserInfo implements IIMUserInfo {

    private String token;
    private String userId;
    //用户名称
    private String nickName;
    private String appScene;

    public IMUserInfo(String gomeToken,String userId,String nickName,String scene) {
        this.token = gomeToken;
        this.userId = userId;
        this.nickName = nickName;
        this.appScene = scene;
    }


    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public boolean isLoggedIn() {
        // A null or empty token reports logged out, even when a user id is set.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public ExtUserInfo getExtUserInfo() {
        //扩展字段，自定义传入key-value。
        ExtUserInfo userInfo = new ExtUserInfo();
        // The map is rebuilt on every call, so the cookie string is read when the method is
        // called, not when the object is constructed.
        userInfo.put("app_scn", appScene);
        userInfo.put("send_type", 3);
        userInfo.put("ctx", CtxCookieUtils.buildCookieString(AppUtils.getContext(), "sampleshop"));
        return userInfo;
    }


    @Override
    public String getAvatarUrl() {
        // Avatar and mobile are always reported as empty strings rather than null.
        return "";
    }

    @Override
    public String getMobile() {
        return "";
    }

    @Override
    public int getUserType() {
        return 3;
    }

    @Override
    public BangKeUserInfo getBangKeUserInfo() {
        // Neither typed user-info variant is supplied; callers always get null from both getters.
        return null;
    }

    @Override
    public GomeUserInfo getGomeUserInfo() {
        return null;
    }

}
