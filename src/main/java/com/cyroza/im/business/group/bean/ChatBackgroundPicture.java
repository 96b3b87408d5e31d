package com.cyroza.im.business.group.bean;

/**
 * One chat background; isChecked marks the saved choice on the settings screen.
 */
public class ChatBackgroundPicture {
    public String imgSmallUrl;
    public String imgLargeUrl;
    public boolean isChecked;
}
