package com.cyroza.im.chat.forward.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chosen forward target (a single chat, chatType 1, or a group, chatType 2) of the forward
 * screens; the selection travels between them as a parcelable list ("current selected data").
 */
public class MultiFwdBean implements Parcelable {
    private int chatType;
    private String groupId;
    private String icon;
    private String name;
    private boolean select;

    public MultiFwdBean() {
    }

    protected MultiFwdBean(Parcel in) {
        chatType = in.readInt();
        groupId = in.readString();
        icon = in.readString();
        name = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chatType);
        dest.writeString(groupId);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultiFwdBean> CREATOR = new Creator<MultiFwdBean>() {
        @Override
        public MultiFwdBean createFromParcel(Parcel in) {
            return new MultiFwdBean(in);
        }

        @Override
        public MultiFwdBean[] newArray(int size) {
            return new MultiFwdBean[size];
        }
    };

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
