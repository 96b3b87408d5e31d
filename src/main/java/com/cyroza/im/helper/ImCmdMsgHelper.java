/*
 * Singleton relay that hands each command XMessage to every registered ImCmdMsgListener,
 * synchronously on the caller's thread and in registration order.
 */
package com.cyroza.im.helper;

import com.cyroza.im.listener.ImCmdMsgListener;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.List;

public class ImCmdMsgHelper {
    private List<ImCmdMsgListener> listeners = new ArrayList<>();

    private static volatile ImCmdMsgHelper instance;

    private ImCmdMsgHelper() {
    }

    public static ImCmdMsgHelper getInstance() {
        if (instance == null) {
            synchronized (ImCmdMsgHelper.class) {
                if (instance == null) {
                    instance = new ImCmdMsgHelper();
                    instance.init();
                }
            }
        }
        return instance;
    }


    public void notifyCmdMessage(XMessage message) {
        for (ImCmdMsgListener listener : listeners) {
            listener.onCMDMessage(message);
        }
    }

    public void addListener(ImCmdMsgListener listener) {
        // Listeners equal to one already held are ignored, so each sees a message once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(ImCmdMsgListener listener) {
        return listeners.remove(listener);
    }


    public void init() {

    }
}
