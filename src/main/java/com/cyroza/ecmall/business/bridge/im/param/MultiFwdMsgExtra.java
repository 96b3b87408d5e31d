package com.cyroza.ecmall.business.bridge.im.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A merged forward ("chat record"): title, summary, the source conversation, the messages and their senders' names. */
public class MultiFwdMsgExtra implements Parcelable, java.io.Serializable {

    private String title;
    private String content;
    private String fromGroupId;
    private List<String> msgIds;
    private Map<String, String> showNameList;

    public MultiFwdMsgExtra() {
    }

    protected MultiFwdMsgExtra(Parcel in) {
        title = in.readString();
        content = in.readString();
        fromGroupId = in.readString();
        msgIds = in.createStringArrayList();
        int size = in.readInt();
        if (size >= 0) {
            showNameList = new HashMap<>();
            for (int i = 0; i < size; i++) {
                showNameList.put(in.readString(), in.readString());
            }
        }
    }

    public static final Creator<MultiFwdMsgExtra> CREATOR = new Creator<MultiFwdMsgExtra>() {
        @Override
        public MultiFwdMsgExtra createFromParcel(Parcel in) {
            return new MultiFwdMsgExtra(in);
        }

        @Override
        public MultiFwdMsgExtra[] newArray(int size) {
            return new MultiFwdMsgExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(fromGroupId);
        dest.writeStringList(msgIds == null ? new ArrayList<String>() : msgIds);
        if (showNameList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(showNameList.size());
            for (Map.Entry<String, String> e : showNameList.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromGroupId() {
        return fromGroupId;
    }

    public void setFromGroupId(String fromGroupId) {
        this.fromGroupId = fromGroupId;
    }

    public List<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }

    public Map<String, String> getShowNameList() {
        return showNameList;
    }

    public void setShowNameList(Map<String, String> showNameList) {
        this.showNameList = showNameList;
    }
}
