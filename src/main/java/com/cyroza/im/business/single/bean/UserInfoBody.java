package com.cyroza.im.business.single.bean;

/**
 * Reply of the single-chat info call: the account on the other side of a service chat.
 */
public class UserInfoBody {
    public UserInfo singleChat;

    public static class UserInfo {
        public long accountId;
        public String iconUrl;
        public String accountName;
        public String settingScheme;
        public int groupChatType;
        public int pageType;
        public String pageScheme;
    }
}
