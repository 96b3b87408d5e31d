package com.cyroza.im.plugin.vtotext;

public class IMSpeechToTextInitListener {
}
