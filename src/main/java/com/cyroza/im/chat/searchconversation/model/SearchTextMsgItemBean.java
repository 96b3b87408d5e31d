package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.model.entity.XMessage;

/**
 * A text message found by the in-conversation search.
 */
public class SearchTextMsgItemBean extends SearchTextOrFileBaseItemBean {

    public SearchTextMsgItemBean(XMessage xMessage) {
        super(xMessage);
    }

    public String getContent() {
        return xMessage.getMsgBody();
    }
}
