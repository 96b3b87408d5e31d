package com.cyroza.im.chat.goodnum.data;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

/**
 * An official-account article row of the chat: the message with its parsed extra.
 */
public class GoodNumViewBean extends BaseViewBean {
    private GoodNumMsgExtra msgExtra;

    public GoodNumViewBean(XMessage message) {
        super(message);
    }

    public GoodNumMsgExtra getMsgExtra() {
        return msgExtra;
    }

    public void setMsgExtra(GoodNumMsgExtra msgExtra) {
        this.msgExtra = msgExtra;
    }
}
