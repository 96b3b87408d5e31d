package com.cyroza.im.model.listener;

/**
 * Receives the messages of one conversation (getGroupId), or of all when it is empty: sent ones through
 * sendOutMessage, the others through newMessageComing.
 */
public interface IMMessageListener<T> {
    String getGroupId();

    void newMessageComing(int state, T message);

    void sendOutMessage(int state, T message);
}
