package com.cyroza.im.model.inner;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A read, received or init position of a conversation waiting to be reported to the server.
 */
@DatabaseTable(tableName = "x_read_seq")
public class XReportSeq {
    /** seqType, group id and type: one pending report per conversation and kind. */
    @DatabaseField(id = true)
    private String id;
    /** 0 read, 1 received, 2 init. */
    @DatabaseField
    private int seqType;
    @DatabaseField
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

    @JSONField(serialize = false, deserialize = false)
    public int getSeqType() {
        return seqType;
    }

    /** Sets the kind and, from it and the conversation, the row id. */
    public void setSeqType(int seqType) {
        this.seqType = seqType;
        this.id = seqType + "_" + groupId + "_" + groupChatType;
    }
}
