package com.cyroza.rtc.ui.callback;

import com.cyroza.rtc.model.GMVideoUserInfo;

import java.util.List;

/**
 * Asked by the meeting screen to let the user pick more members of the group (those already in the call given).
 */
public interface GMeetingCallback {
    void invite(List<GMVideoUserInfo> users, String groupId, int roomId);
}
