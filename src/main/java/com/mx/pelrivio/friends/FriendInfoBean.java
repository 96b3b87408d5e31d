package com.mx.pelrivio.friends;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A friend as the friend-circle screens take it: id, nickname, remark and icon. */
public class FriendInfoBean implements Serializable, Parcelable {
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

    public FriendInfoBean() {
    }

    protected FriendInfoBean(Parcel in) {
        userId = in.readLong();
        nick = in.readString();
        remark = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(nick);
        dest.writeString(remark);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendInfoBean> CREATOR = new Creator<FriendInfoBean>() {
        @Override
        public FriendInfoBean createFromParcel(Parcel in) {
            return new FriendInfoBean(in);
        }

        @Override
        public FriendInfoBean[] newArray(int size) {
            return new FriendInfoBean[size];
        }
    };
}
