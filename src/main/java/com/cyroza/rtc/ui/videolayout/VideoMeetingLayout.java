package com.cyroza.rtc.ui.videolayout;

public interface VideoMeetingLayout {
}
