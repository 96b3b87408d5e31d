package com.cyroza.im.plugin.videochat.callback;

import com.cyroza.im.plugin.videochat.ImModel;

/**
 * Sends the call signalling messages the video plugin makes through IM.
 */
public interface ImSendMsgCallback {
    void sendRtcMessage(ImModel.Msg msg);
}
