package com.cyroza.rtc.ui.view;

public class GoodsMsgView {
}
