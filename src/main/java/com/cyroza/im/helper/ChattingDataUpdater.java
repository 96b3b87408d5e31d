/*
 * Process-wide registry that passes a conversation id to every registered
 * ChattingDataChangeListener, synchronously on the caller's thread and in registration order.
 */
package com.cyroza.im.helper;

import com.cyroza.im.listener.ChattingDataChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ChattingDataUpdater {
    private List<ChattingDataChangeListener> listeners = new ArrayList<>();

    private static volatile ChattingDataUpdater instance;

    private ChattingDataUpdater() {
    }

    public static ChattingDataUpdater getInstance() {
        if (instance == null) {
            synchronized (ChattingDataUpdater.class) {
                if (instance == null) {
                    // Built and given init() in a local variable before it is published to the
                    // volatile field, so other threads never see an instance before init has run.
                    ChattingDataUpdater updater = new ChattingDataUpdater();
                    updater.init();
                    instance = updater;
                }
            }
        }
        return instance;
    }

    public void addListener(ChattingDataChangeListener listener) {
        // Listeners equal to one already held are ignored, so each gets one call per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(ChattingDataChangeListener listener) {
        return listeners.remove(listener);
    }

    public void notifyDataUpdate(String conversationId) {
        for (ChattingDataChangeListener listener : listeners) {
            listener.onChattingDataUpdate(conversationId);
        }
    }


    public void init() {

    }
}
