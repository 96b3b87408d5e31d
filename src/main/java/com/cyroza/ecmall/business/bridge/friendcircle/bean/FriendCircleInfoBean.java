package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.io.Serializable;

/** A friend as the friend-circle screens take it: id, nickname, remark and icon. */
public class FriendCircleInfoBean implements Serializable {
    private long userId;
    private String nick;
    private String remark;
    private String icon;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
