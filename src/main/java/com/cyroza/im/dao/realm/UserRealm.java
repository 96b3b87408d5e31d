package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

public class UserRealm extends RealmObject {

    private String userId;
    private String nickname;
    private String userPic;
    private int sex;
    private String phonenum;
    private String email;
    private int usertType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUsertType() {
        return usertType;
    }

    public void setUsertType(int usertType) {
        this.usertType = usertType;
    }
}
