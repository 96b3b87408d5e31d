package com.cyroza.im.customerservice.db.manager;

import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.mx.engine.event.EventProxy;

/**
 * Tells the conversation lists that stored customer-service info changed, so they draw it again.
 */
public class CustomerServiceManager {

    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    public void notifyDataChanged() {
        EventProxy.getDefault().post(new ConversationUpdateEvent());
    }
}
