package com.cyroza.im.plugin.vtotext;

/**
 * Told when the voice-to-text plugin has set up its recognizer.
 */
public interface IMSpeechToTextInitListener {

    void onInit(int status);
}
