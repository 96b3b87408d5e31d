package com.cyroza.common.user;

import android.text.TextUtils;

import com.cyroza.im.config.config.IIMUserInfo;

import java.util.Map;

/**
 * The logged-in user as the host app hands it to IM ({@code ImInstance.loginIM}): id, names, avatar, token,
 * type, and the extension values of {@link IIMUserInfo#getExtUserInfo()} by key.
 */
public class CurrentUserApi {

    private static final CurrentUserApi INSTANCE = new CurrentUserApi();

    private IIMUserInfo userInfo;

    public static CurrentUserApi getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(IIMUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public IIMUserInfo getUserInfo() {
        return userInfo;
    }

    private static IIMUserInfo info() {
        return INSTANCE.userInfo;
    }

    public static boolean isLogin() {
        return info() != null && info().isLoggedIn();
    }

    public static String getUserId() {
        return info() == null ? "" : nonNull(info().getUserId());
    }

    public static boolean isCurrentUser(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(getUserId());
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    public static String getImUserId() {
        return getUserId();
    }

    public static String getImUid() {
        return getUserId();
    }

    public static String getVideoUserId() {
        return getUserId();
    }

    public static String getAccountId() {
        return getUserId();
    }

    public static String getUserKey() {
        return getUserId();
    }

    public static String getImToken() {
        return info() == null ? "" : nonNull(info().getToken());
    }

    public static String getNickName() {
        return info() == null ? "" : nonNull(info().getNickName());
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getUserName() {
        return getNickName();
    }

    public static String getUserIcon() {
        return info() == null ? "" : nonNull(info().getAvatarUrl());
    }

    public static String getAvatar() {
        return getUserIcon();
    }

    public static String getUserPic() {
        return getUserIcon();
    }

    public static String getUserAvatar() {
        return getUserIcon();
    }

    public static String getUserSign() {
        String sign = getValue(String.class, "userSign");
        return sign == null ? "" : sign;
    }

    public static int getUserType() {
        return info() == null ? 0 : info().getUserType();
    }

    /** The user's source type, as friendship queries take it: the user type. */
    public static int getSource() {
        return getUserType();
    }

    public static int getUserMode() {
        Integer mode = getValue(Integer.class, "userMode");
        return mode == null ? 0 : mode;
    }

    public static int getChannelType() {
        Integer type = getValue(Integer.class, "channelType");
        return type == null ? 0 : type;
    }

    /** A value of the user's extension info, or null when absent or of another type. */
    public static <T> T getValue(Class<T> type, String key) {
        if (info() == null) {
            return null;
        }
        Map<String, Object> ext = info().getExtUserInfo();
        if (ext == null) {
            return null;
        }
        Object value = ext.get(key);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (type == String.class) {
            return type.cast(String.valueOf(value));
        }
        return null;
    }

    public static <T> T getUserValue(Class<T> type, String key) {
        return getValue(type, key);
    }

    public static <T> T getProperty(Class<T> type, String key) {
        return getValue(type, key);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
