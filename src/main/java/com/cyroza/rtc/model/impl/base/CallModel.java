package com.cyroza.rtc.model.impl.base;

import java.util.List;

/**
 * One call as MeetingCalling handles it: the room, its group, who answers and who else is invited.
 */
public class CallModel {
    public int roomId;
    /** 1 voice, 2 video. */
    public int callType;
    /** The user who makes or answers the call. */
    public String callId;
    public String groupId;
    /** 1 answers an invitation. */
    public int action;
    public List<String> invitedList;
}
