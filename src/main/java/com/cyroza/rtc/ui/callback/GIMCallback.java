package com.cyroza.rtc.ui.callback;

import com.cyroza.rtc.model.RTCMessage;

/**
 * Sends a meeting chat message through IM.
 */
public interface GIMCallback {
    void sendRtcMessage(RTCMessage message);
}
