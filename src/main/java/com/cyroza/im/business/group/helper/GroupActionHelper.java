/*
 * Keeps one shared list of GroupActionListener callbacks and broadcasts a group validity flag to
 * them. Callers fetch the shared instance, register listeners with addListener, then call
 * notifyGroupStatus, which calls checkGroupStatus on each listener in registration order.
 */
package com.cyroza.im.business.group.helper;

import com.cyroza.im.business.group.listener.GroupActionListener;

import java.util.ArrayList;
import java.util.List;

public class GroupActionHelper {
    private static GroupActionHelper instance;
    private List<GroupActionListener> listeners = new ArrayList<>();

    private GroupActionHelper() {
    }

    public static GroupActionHelper getInstance() {
        if (instance == null) {
            synchronized (GroupActionHelper.class) {
                instance = new GroupActionHelper();
                instance.init();
            }
        }
        return instance;
    }

    public void notifyGroupStatus(boolean isValidate) {
        for (GroupActionListener listener : listeners) {
            listener.checkGroupStatus(isValidate);
        }
    }

    public void init() {

    }

    public void addListener(GroupActionListener listener) {
        // A listener already present, compared by equals, is not added again, so registering it
        // twice still gives one callback per notify.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
