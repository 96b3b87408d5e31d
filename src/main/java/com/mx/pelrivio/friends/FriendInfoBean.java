package com.mx.pelrivio.friends;

import java.io.Serializable;

/** A friend as the friend-circle screens take it: id, nickname, remark and icon. */
public class FriendInfoBean implements Serializable {
    private String userId;
    private String nick;
    private String remark;
    private String icon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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
