package com.cyroza.im.plugin.vtotext;

/**
 * What the voice-to-text plugin reports while it listens.
 */
public interface IMSpeechToTextListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(String result, boolean isLast);

    void onError(int code);
}
