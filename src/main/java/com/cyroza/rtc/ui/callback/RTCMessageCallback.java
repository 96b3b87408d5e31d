/*
 * Callback interface that hands a batch of RTC messages to a listener.
 */
package com.cyroza.rtc.ui.callback;

import com.cyroza.rtc.model.RTCMessage;

import java.util.List;

public interface RTCMessageCallback {
    void onMessages(List<RTCMessage> rtcMessageList);
}
