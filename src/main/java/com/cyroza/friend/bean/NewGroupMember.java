package com.cyroza.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.PinYinUtils;

/**
 * A group member or friend as the member lists show it. status 2 marks a member already in the
 * group. The header is the index letter of the name shown: remark, group nickname, then user name.
 */
public class NewGroupMember implements Parcelable, Comparable<NewGroupMember> {
    private String id;
    private String userName;
    private String userPic;
    private String groupNickName;
    private String remarkName;
    private int status;
    private int usertType;

    public NewGroupMember() {
    }

    protected NewGroupMember(Parcel in) {
        id = in.readString();
        userName = in.readString();
        userPic = in.readString();
        groupNickName = in.readString();
        remarkName = in.readString();
        status = in.readInt();
        usertType = in.readInt();
    }

    public static final Creator<NewGroupMember> CREATOR = new Creator<NewGroupMember>() {
        @Override
        public NewGroupMember createFromParcel(Parcel in) {
            return new NewGroupMember(in);
        }

        @Override
        public NewGroupMember[] newArray(int size) {
            return new NewGroupMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeString(groupNickName);
        dest.writeString(remarkName);
        dest.writeInt(status);
        dest.writeInt(usertType);
    }

    /** By header letter, "#" (names that start with no letter) last, then by header name. */
    @Override
    public int compareTo(NewGroupMember other) {
        String a = getHeader();
        String b = other.getHeader();
        if (!a.equals(b)) {
            return "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b);
        }
        return String.valueOf(displayName()).compareTo(String.valueOf(other.displayName()));
    }

    private String displayName() {
        return !TextUtils.isEmpty(remarkName) ? remarkName
                : !TextUtils.isEmpty(groupNickName) ? groupNickName : userName;
    }

    public String getHeader() {
        String name = displayName();
        return TextUtils.isEmpty(name) ? "#" : PinYinUtils.getFirstLetter(name.trim());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsertType() {
        return usertType;
    }

    public void setUsertType(int usertType) {
        this.usertType = usertType;
    }
}
