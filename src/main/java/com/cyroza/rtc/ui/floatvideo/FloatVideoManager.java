package com.cyroza.rtc.ui.floatvideo;

public class FloatVideoManager {
}
