package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

/**
 * A customer-service conversation of a channel; type 2 is a staff-side session.
 */
@DatabaseTable(tableName = "x_cus_conversation")
public class CusConversation extends Conversation {
    @DatabaseField
    private String channelid;
    @DatabaseField
    private int type;
    @DatabaseField
    private long initseqid;
    @DatabaseField
    private long msgseq;
    @DatabaseField
    private long readseqid;
    @DatabaseField
    private long receiveseqid;
    private List<XMessage> messagesOffLine;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getInitseqid() {
        return initseqid;
    }

    public void setInitseqid(long initseqid) {
        this.initseqid = initseqid;
    }

    public long getMsgseq() {
        return msgseq;
    }

    public void setMsgseq(long msgseq) {
        this.msgseq = msgseq;
    }

    public long getReadseqid() {
        return readseqid;
    }

    public void setReadseqid(long readseqid) {
        this.readseqid = readseqid;
    }

    public long getReceiveseqid() {
        return receiveseqid;
    }

    public void setReceiveseqid(long receiveseqid) {
        this.receiveseqid = receiveseqid;
    }

    public List<XMessage> getMessagesOffLine() {
        return messagesOffLine;
    }

    public void setMessagesOffLine(List<XMessage> messagesOffLine) {
        this.messagesOffLine = messagesOffLine;
    }
}
