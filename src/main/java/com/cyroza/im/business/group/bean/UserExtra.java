package com.cyroza.im.business.group.bean;

/**
 * Staff details a group member carries besides the IM user fields.
 */
public class UserExtra {
    public String workType;
    public String staffRank;
    public String storeId;
    public String staffUid;
    public String staffNick;
    public String staffHead;
}
