package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;

/**
 * Asks the service for a human agent.
 */
public class SendNeedSelfEvent {
    public NeedTextExtra extra;

    public SendNeedSelfEvent(NeedTextExtra extra) {
        this.extra = extra;
    }
}
