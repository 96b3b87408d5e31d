package com.cyroza.im.model.entity;

/**
 * A red envelope sent in a chat (XMessage type 7, stored as JSON in redEnvelopesMsgStr).
 */
public class XRedEnvelopesMsg implements java.io.Serializable {
    private String redEnvelopesId;
    private int redEnvelopeType;
    private String title;

    public String getRedEnvelopesId() {
        return redEnvelopesId;
    }

    public void setRedEnvelopesId(String redEnvelopesId) {
        this.redEnvelopesId = redEnvelopesId;
    }

    public int getRedEnvelopeType() {
        return redEnvelopeType;
    }

    public void setRedEnvelopeType(int redEnvelopeType) {
        this.redEnvelopeType = redEnvelopeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
