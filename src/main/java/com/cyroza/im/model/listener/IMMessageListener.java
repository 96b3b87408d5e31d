package com.cyroza.im.model.listener;

/**
 * Receives the messages of one conversation (getGroupId), or of all when it is empty: sent ones through
 * sendOutMessage, the others through newMessageComing. A listener that does not name one hears all.
 */
public interface IMMessageListener<T> {
    default String getGroupId() {
        return null;
    }

    void newMessageComing(int state, T message);

    void sendOutMessage(int state, T message);
}
