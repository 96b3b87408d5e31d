/*
 * Passes agent status changes found in incoming messages to registered listeners through one
 * shared instance. notifyCustomerStatus wraps the message as a GuideStatusMsg and, when its
 * staffStatus is non-zero, calls each listener in the order it was added, with the message's group
 * id and that status.
 */
package com.cyroza.im.customerservice.list.listener;

import com.cyroza.im.customerservice.chat.bean.msg.GuideStatusMsg;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatusUpdateHelper {
    private static volatile CustomerStatusUpdateHelper instance;
    private List<CustomerStatusUpdateListener> listeners = new ArrayList<>();

    private CustomerStatusUpdateHelper() {
    }

    public static CustomerStatusUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (CustomerStatusUpdateHelper.class) {
                if (instance == null) {
                    instance = new CustomerStatusUpdateHelper();
                }
            }
        }
        return instance;
    }

    public void notifyCustomerStatus(XMessage message) {
        GuideStatusMsg bean = new GuideStatusMsg(message);
        // A staffStatus of 0 is ignored, so listeners never receive it.
        if (bean.mExtra.staffStatus == 0) {
            return;
        }
        for (CustomerStatusUpdateListener listener : listeners) {
            listener.onCustomerStatusChanged(message.getGroupId(), bean.mExtra.staffStatus);
        }
    }

    /**
     * Adding a listener that is already present does nothing, so each listener is called once per
     * status.
     */
    public void addListener(CustomerStatusUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns true only if the listener was registered.
     */
    public boolean removeListener(CustomerStatusUpdateListener listener) {
        return listeners.remove(listener);
    }
}
