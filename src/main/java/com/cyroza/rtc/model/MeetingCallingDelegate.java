package com.cyroza.rtc.model;

import java.util.List;
import java.util.Map;

/**
 * What MeetingCalling reports to the meeting screens about the call and its members.
 */
public interface MeetingCallingDelegate {
    void onError(int errorCode, String errorMsg);

    void onCallEnd();

    void onCallingCancel();

    void onCallingTimeout();

    void onExitRoom(int reason);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    void onNoResp(String userId);

    void onLineBusy(String userId);

    void onInvited(String inviter, List<String> userIdList, boolean isGroupCall, int callType);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onGroupCallInviteeListUpdate(List<String> userIdList);
}
