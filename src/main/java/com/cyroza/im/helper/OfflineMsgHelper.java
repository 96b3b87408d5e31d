/*
 * Forwards offline message batches from IMManager to registered OfflineMsgListeners. The first
 * getInstance() registers offlineMsgListener with IMManager, which passes each loaded list and
 * count to every listener in registration order.
 */
package com.cyroza.im.helper;

import com.cyroza.im.listener.OfflineMsgListener;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMOfflineMsgListener;

import java.util.ArrayList;
import java.util.List;

public class OfflineMsgHelper {
    private List<OfflineMsgListener> listeners = new ArrayList<>();

    private static volatile OfflineMsgHelper instance;

    private OfflineMsgHelper() {
    }

    public static OfflineMsgHelper getInstance() {
        if (instance == null) {
            synchronized (OfflineMsgHelper.class) {
                if (instance == null) {
                    instance = new OfflineMsgHelper();
                    instance.registerListener();
                }
            }
        }
        return instance;

    }

    public void registerListener() {
        IMManager.getInstance().addOfflineMsgListener(offlineMsgListener);
    }

    IMOfflineMsgListener offlineMsgListener = new IMOfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> ret, int count) {
            for (OfflineMsgListener listener : listeners) {
                listener.onOfflineMsgLoadSuccess(ret, count);
            }
        }
    };

    /**
     * Calls IMManager.clearListeners() and empties the local list; getInstance() registers only
     * when the instance is first created, so it does not register this instance again afterwards.
     */
    public void release() {
        IMManager.getInstance().clearListeners();
        listeners.clear();
    }


    public void addListener(OfflineMsgListener listener) {
        // Listeners equal to one already held are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Always returns true, and any exception from remove is swallowed.
     */
    public boolean removeListener(OfflineMsgListener listener) {
        try {
            listeners.remove(listener);
        }catch (Exception e){

        }
        return true;
    }


}
