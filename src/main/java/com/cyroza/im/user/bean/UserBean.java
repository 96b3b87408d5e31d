package com.cyroza.im.user.bean;

import java.io.Serializable;

/**
 * A user row of the friend lists used by forwarding and user search: id, name, remark, avatar,
 * the index letter (header) and the row's selection.
 */
public class UserBean implements Serializable {
    private String userId;
    private String userName;
    private String userPic;
    private String remark;
    private String header;
    private boolean checked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
