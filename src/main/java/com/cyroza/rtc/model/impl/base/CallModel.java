package com.cyroza.rtc.model.impl.base;

public class CallModel {
}
