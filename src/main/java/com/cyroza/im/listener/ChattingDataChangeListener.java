package com.cyroza.im.listener;

/**
 * Told when the stored messages of a conversation changed, so an open chat reloads it.
 */
public interface ChattingDataChangeListener {
    void onChattingDataUpdate(String groupId);
}
