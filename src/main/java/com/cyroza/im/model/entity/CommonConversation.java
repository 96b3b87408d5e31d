package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

/**
 * A single or group chat (conversation kinds 0 and 2). Sequence ids: initSeq is where the user's history
 * starts, maxSeq the newest message, readSeq the last one read, receivedSeqId the last one received.
 */
@DatabaseTable(tableName = "x_conversation")
public class CommonConversation extends Conversation {
    @DatabaseField
    private long initSeq;
    @DatabaseField
    private long maxSeq;
    @DatabaseField
    private long readSeq;
    @DatabaseField
    private long receivedSeqId;
    private List<XMessage> messagesOffLine;

    public long getInitSeq() {
        return initSeq;
    }

    public void setInitSeq(long initSeq) {
        this.initSeq = initSeq;
    }

    public long getMaxSeq() {
        return maxSeq;
    }

    public void setMaxSeq(long maxSeq) {
        this.maxSeq = maxSeq;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public void setReadSeq(long readSeq) {
        this.readSeq = readSeq;
    }

    public long getReceivedSeqId() {
        return receivedSeqId;
    }

    public void setReceivedSeqId(long receivedSeqId) {
        this.receivedSeqId = receivedSeqId;
    }

    public List<XMessage> getMessagesOffLine() {
        return messagesOffLine;
    }

    public void setMessagesOffLine(List<XMessage> messagesOffLine) {
        this.messagesOffLine = messagesOffLine;
    }
}
