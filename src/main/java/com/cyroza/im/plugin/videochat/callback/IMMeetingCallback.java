package com.cyroza.im.plugin.videochat.callback;

import com.cyroza.im.plugin.videochat.ImModel;

import java.util.List;

/**
 * Asked by the video plugin to invite users of a group to a call.
 */
public interface IMMeetingCallback {
    void invite(List<ImModel.UserInfo> userInfos, String groupId, int type);
}
