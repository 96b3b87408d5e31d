package com.cyroza.im.listener;

import com.cyroza.im.model.entity.XMessage;

/**
 * Told of command messages (messages that carry an instruction, not chat content).
 */
public interface ImCmdMsgListener {
    void onCMDMessage(XMessage message);
}
