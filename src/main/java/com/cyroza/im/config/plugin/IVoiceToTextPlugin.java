package com.cyroza.im.config.plugin;

import android.content.Context;

import com.cyroza.im.plugin.vtotext.IMSpeechToTextInitListener;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextListener;

/**
 * Speech recognition that a host app plugs into IM through IMPluginManager.setVoiceToTextPlugin. The
 * result codes are the recognizer's own.
 */
public interface IVoiceToTextPlugin {
    int SUCCESS();

    int ERROR_AUDIO_RECORD();

    int ERROR_NO_NETWORK();

    int MSP_ERROR_NO_DATA();

    void initSDK(Context context, String appId);

    void createRecognizer(Context context, IMSpeechToTextInitListener listener);

    boolean isRecognizer();

    /** Parameters for speaking into the microphone. */
    void setParam4SpeechToText();

    /** Parameters for recognizing a voice message's audio file. */
    void setParam4VMsgToText(String path);

    int startListening(IMSpeechToTextListener listener);

    int writeAudio(byte[] data, int offset, int length);

    void stopListening();

    void cancel();

    void destroy();
}
