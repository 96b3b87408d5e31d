package com.cyroza.im.model.inner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A read position of a conversation waiting to be reported to the server.
 */
@DatabaseTable(tableName = "x_read_seq")
public class XReportSeq {
    @DatabaseField(id = true)
    private String groupId;
    @DatabaseField
    private int groupChatType;
    @DatabaseField
    private long commonSeqId;
    @DatabaseField
    private long firstExtraSeqId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public long getCommonSeqId() {
        return commonSeqId;
    }

    public void setCommonSeqId(long commonSeqId) {
        this.commonSeqId = commonSeqId;
    }

    public long getFirstExtraSeqId() {
        return firstExtraSeqId;
    }

    public void setFirstExtraSeqId(long firstExtraSeqId) {
        this.firstExtraSeqId = firstExtraSeqId;
    }
}
