/*
 * Read-only view of the current user that IM code queries: identity, login state, profile fields,
 * token, a numeric user type and three extra user-info beans.
 */
package com.cyroza.im.config.config;

import com.cyroza.im.config.bean.BangKeUserInfo;
import com.cyroza.im.config.bean.ExtUserInfo;
import com.cyroza.im.config.bean.GomeUserInfo;

/**
 *用户信息接口
 */

public interface IIMUserInfo {

    String getUserId();

    String getNickName();

    boolean isLoggedIn();

    String getAvatarUrl();

    String getMobile();

    String getToken();

    int getUserType();

    BangKeUserInfo getBangKeUserInfo();

    GomeUserInfo getGomeUserInfo();

    ExtUserInfo getExtUserInfo();

}
