package com.cyroza.rtc.ui;

public class GMeetingVideoCallActivity {
}
