package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

/**
 * A tip shown in the middle of the chat; its text is the message body.
 */
public class MiddleTip extends BaseViewBean {

    public MiddleTip(XMessage message) {
        super(message);
    }
}
