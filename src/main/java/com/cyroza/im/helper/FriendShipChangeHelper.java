/*
 * Singleton relay for friendship events: each notify method calls the matching method on every
 * registered FriendShipChangeListener, synchronously on the caller's thread and in registration
 * order.
 */
package com.cyroza.im.helper;

import com.cyroza.im.listener.FriendShipChangeListener;

import java.util.ArrayList;
import java.util.List;

public class FriendShipChangeHelper {
    private List<FriendShipChangeListener> listeners = new ArrayList<>();

    private static volatile FriendShipChangeHelper instance;

    private FriendShipChangeHelper() {
    }

    public static FriendShipChangeHelper getInstance() {
        if (instance == null) {
            synchronized (FriendShipChangeHelper.class) {
                if (instance == null) {
                    instance = new FriendShipChangeHelper();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * 收到加好友的请求
     * @param userId
     */
    public void notifyRequestFriend(String userId) {
        // An exception thrown by one listener stops delivery to the listeners after it.
        for (FriendShipChangeListener listener : listeners) {
            listener.requestFriend(userId);
        }
    }

    /**
     * 同意加好友
     * @param userId
     */
    public void notifyAgreeFriend(String userId) {
        for (FriendShipChangeListener listener : listeners) {
            listener.agreeFriend(userId);
        }
    }

    /**
     * 通知删除好友
     * @param userId
     */
    public void notifyDeleteFriend(String userId) {
        for (FriendShipChangeListener listener : listeners) {
            listener.deleteFriend(userId);
        }
    }


    public void addListener(FriendShipChangeListener listener) {
        // Listeners equal to one already held are ignored, so each gets one call per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(FriendShipChangeListener listener) {
        return listeners.remove(listener);
    }


    public void init() {

    }
}
