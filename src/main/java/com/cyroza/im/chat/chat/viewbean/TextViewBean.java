package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A text message row: the message body, and whether the app can show this kind of message.
 */
public class TextViewBean extends BaseViewBean {
    private String content;
    private boolean recognized = true;
    private boolean canSupport = true;

    public TextViewBean() {
    }

    public TextViewBean(XMessage message) {
        super(message);
        this.content = message.getMsgBody();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRecognized() {
        return recognized;
    }

    public void setRecognized(boolean recognized) {
        this.recognized = recognized;
    }

    public boolean isCanSupport() {
        return canSupport;
    }

    public void setCanSupport(boolean canSupport) {
        this.canSupport = canSupport;
    }

}
