package com.cyroza.im.business.collection.util.voiceplay;

/**
 * An item VoicePlayer can play: it names the local file of its voice.
 */
public interface VoicePlayBean {
    String getVoiceLocalPathUrl();
}
