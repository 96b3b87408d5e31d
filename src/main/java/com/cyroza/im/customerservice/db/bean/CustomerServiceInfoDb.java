package com.cyroza.im.customerservice.db.bean;

import io.realm.RealmObject;

/**
 * The service account behind a customer-service chat, stored per group id.
 */
public class CustomerServiceInfoDb extends RealmObject {
    private String groupId;
    private String accountId;
    private String iconUrl;
    private String accountName;
    private String settingScheme;
    private long userId;
    private int pageType;
    private String pageScheme;
    private int status;
    private String salerGradeName;
    private String staffid;
    private String storeid;
    private String extra;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSalerGradeName() {
        return salerGradeName;
    }

    public void setSalerGradeName(String salerGradeName) {
        this.salerGradeName = salerGradeName;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
