package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;

/**
 * The remind settings a service card carries.
 */
public class OrderReminderEvent {
    public NeedTextExtra extra;

    public OrderReminderEvent(NeedTextExtra extra) {
        this.extra = extra;
    }
}
