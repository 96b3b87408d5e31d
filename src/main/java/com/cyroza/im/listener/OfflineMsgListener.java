package com.cyroza.im.listener;

import com.cyroza.im.model.entity.XMessage;

import java.util.List;

/**
 * Told when a batch of messages received while offline has been loaded.
 */
public interface OfflineMsgListener {
    void onOfflineMsgLoadSuccess(List<XMessage> messages, int count);
}
