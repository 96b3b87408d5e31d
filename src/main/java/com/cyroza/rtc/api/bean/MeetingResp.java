package com.cyroza.rtc.api.bean;

public class MeetingResp {
}
