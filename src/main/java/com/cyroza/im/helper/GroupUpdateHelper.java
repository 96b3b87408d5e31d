/*
 * Singleton relay for group changes: the two notifyGroupInfoUpdate overloads pass either a
 * conversation id or a GroupInfoBody to every registered GroupChangeListener, synchronously on the
 * caller's thread in registration order.
 */
package com.cyroza.im.helper;

import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.listener.GroupChangeListener;

import java.util.ArrayList;
import java.util.List;

public class GroupUpdateHelper {
    private List<GroupChangeListener> listeners = new ArrayList<>();

    private static volatile GroupUpdateHelper instance;

    private GroupUpdateHelper() {
    }

    public static GroupUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (GroupUpdateHelper.class) {
                if (instance == null) {
                    instance = new GroupUpdateHelper();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void addListener(GroupChangeListener listener) {
        // Listeners equal to one already held are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(GroupChangeListener listener) {
        return listeners.remove(listener);
    }


    /**
     * The overload is chosen by the argument's static type, so a bare null needs a cast to select
     * one.
     */
    public void notifyGroupInfoUpdate(String conversationId) {
        for (GroupChangeListener listener : listeners) {
            listener.onGroupInfoUpdate(conversationId);
        }
    }

    public void notifyGroupInfoUpdate(GroupInfoBody groupData) {
        for (GroupChangeListener listener : listeners) {
            listener.onGroupInfoUpdate(groupData);
        }
    }


    public void init() {

    }
}
