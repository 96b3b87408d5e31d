package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A group notice row: the notice text and its extra data.
 */
public class GroupChatNotifyViewBean extends BaseViewBean {
    private String extra;
    private String msgBody;

    public GroupChatNotifyViewBean() {
    }

    public GroupChatNotifyViewBean(XMessage message) {
        super(message);
        this.extra = message.getExtra();
        this.msgBody = message.getMsgBody();
    }

    public String getExtra() {
        return extra;
    }

    public String getMsgBody() {
        return msgBody;
    }

}
