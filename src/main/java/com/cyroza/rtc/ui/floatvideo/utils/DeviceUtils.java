package com.cyroza.rtc.ui.floatvideo.utils;

public class DeviceUtils {
}
