package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.model.entity.XMessage;

/**
 * A transfer button of a shopping-guide card.
 */
public class GuideTransferOperTypeEvent {
    public String content;
    public String skillid;
    public String secdispatch;
    public int opertype;
    public transient XMessage message;
}
