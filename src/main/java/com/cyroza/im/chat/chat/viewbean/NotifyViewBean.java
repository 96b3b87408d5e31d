package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A notice row about a single chat (the other user is chatterId).
 */
public class NotifyViewBean extends BaseViewBean {
    private String content;
    private long chatterId;

    public NotifyViewBean() {
    }

    public NotifyViewBean(XMessage message) {
        super(message);
        this.content = message.getMsgBody();
    }

    public String getContent() {
        return content;
    }

    public long getChatterId() {
        return chatterId;
    }

    public void setChatterId(long chatterId) {
        this.chatterId = chatterId;
    }

}
