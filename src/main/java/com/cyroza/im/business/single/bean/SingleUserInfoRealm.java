/*
 * A Realm record that stores one chat account's display info: account id, icon, name, schemes,
 * chat type and page type. SingleUserInfoHelper fills it from the server reply and saves it, then
 * looks it up again by account id.
 */
package com.cyroza.im.business.single.bean;

import io.realm.RealmObject;

/**
 * <p>Description:备份群聊信息 </p>
 */
public class SingleUserInfoRealm extends RealmObject {



    /**
     * Holds the decimal string of a numeric account id. The lookup in SingleUserInfoHelper matches
     * on String.valueOf of a long, so a value written in any other form would never be found.
     */
    private String accountId;

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 名称
     */
    private String accountName;

    /**
     * Copied unchanged from the server's user info.
     */
    private String settingScheme;

    /**
     * 群聊类型
     */
    private int groupChatType;

    /**
     * Copied unchanged from the server reply; this class never reads it.
     */
    private int pageType;

    /**
     * 端外跳转页面的scheme
     */
    private String pageScheme;

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSettingScheme() {
        return settingScheme;
    }

    public void setSettingScheme(String settingScheme) {
        this.settingScheme = settingScheme;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPageScheme() {
        return pageScheme;
    }

    public void setPageScheme(String pageScheme) {
        this.pageScheme = pageScheme;
    }
}
