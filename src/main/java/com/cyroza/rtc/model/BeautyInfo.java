package com.cyroza.rtc.model;

public class BeautyInfo {
}
