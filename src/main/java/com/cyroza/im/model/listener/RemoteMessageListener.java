package com.cyroza.im.model.listener;

import com.cyroza.im.data.RemoteData;

/**
 * Receives what the IM service sends to the app.
 */
public interface RemoteMessageListener {
    void onMessage(RemoteData data);
}
