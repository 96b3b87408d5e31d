package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

/**
 * A subscription (official account) conversation: separate sequences for its messages and its articles.
 */
@DatabaseTable(tableName = "x_sub_conversation")
public class SubConversation extends Conversation {
    @DatabaseField
    private long initMsgSeqId;
    @DatabaseField
    private long maxMsgSeqId;
    @DatabaseField
    private long readMsgSeqId;
    @DatabaseField
    private long receivedMsgSeqId;
    @DatabaseField
    private long initArtSeqId;
    @DatabaseField
    private long maxArtSeqId;
    @DatabaseField
    private long readArtSeqId;
    @DatabaseField
    private long receivedArtSeqId;
    private List<XMessage> messagesOffLine;

    public long getInitMsgSeqId() {
        return initMsgSeqId;
    }

    public void setInitMsgSeqId(long initMsgSeqId) {
        this.initMsgSeqId = initMsgSeqId;
    }

    public long getMaxMsgSeqId() {
        return maxMsgSeqId;
    }

    public void setMaxMsgSeqId(long maxMsgSeqId) {
        this.maxMsgSeqId = maxMsgSeqId;
    }

    public long getReadMsgSeqId() {
        return readMsgSeqId;
    }

    public void setReadMsgSeqId(long readMsgSeqId) {
        this.readMsgSeqId = readMsgSeqId;
    }

    public long getReceivedMsgSeqId() {
        return receivedMsgSeqId;
    }

    public void setReceivedMsgSeqId(long receivedMsgSeqId) {
        this.receivedMsgSeqId = receivedMsgSeqId;
    }

    public long getInitArtSeqId() {
        return initArtSeqId;
    }

    public void setInitArtSeqId(long initArtSeqId) {
        this.initArtSeqId = initArtSeqId;
    }

    public long getMaxArtSeqId() {
        return maxArtSeqId;
    }

    public void setMaxArtSeqId(long maxArtSeqId) {
        this.maxArtSeqId = maxArtSeqId;
    }

    public long getReadArtSeqId() {
        return readArtSeqId;
    }

    public void setReadArtSeqId(long readArtSeqId) {
        this.readArtSeqId = readArtSeqId;
    }

    public long getReceivedArtSeqId() {
        return receivedArtSeqId;
    }

    public void setReceivedArtSeqId(long receivedArtSeqId) {
        this.receivedArtSeqId = receivedArtSeqId;
    }

    public List<XMessage> getMessagesOffLine() {
        return messagesOffLine;
    }

    public void setMessagesOffLine(List<XMessage> messagesOffLine) {
        this.messagesOffLine = messagesOffLine;
    }
}
