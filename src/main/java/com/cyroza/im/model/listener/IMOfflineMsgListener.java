package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.XMessage;

import java.util.List;

/**
 * Receives the messages that arrived while the user was offline.
 */
public interface IMOfflineMsgListener {
    void onOfflineMsgLoadSuccess(List<XMessage> messages, int type);
}
