package com.cyroza.im.model.listener;

/**
 * Receives the service's events of the types it registered for (see IMListenerManager.addMessageListener).
 */
public interface OnMessageListener {
    void onMessage(int type, Object data);
}
