package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A red envelope message row: the envelope id, its wish text and its type.
 */
public class RedEnvelopeViewBean extends BaseViewBean {
    private String packetId;
    private String message;
    private int type;

    public RedEnvelopeViewBean() {
    }

    public RedEnvelopeViewBean(XMessage message) {
        super(message);
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
