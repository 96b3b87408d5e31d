package com.cyroza.rtc.ui.videolayout;

public class VideoMeetingLayoutManager {
}
