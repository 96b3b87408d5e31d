package com.cyroza.rtc.ui.floatvideo.util;

public class DeviceUtils {
}
