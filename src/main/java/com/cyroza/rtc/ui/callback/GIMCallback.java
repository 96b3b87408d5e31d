package com.cyroza.rtc.ui.callback;

public class GIMCallback {
}
