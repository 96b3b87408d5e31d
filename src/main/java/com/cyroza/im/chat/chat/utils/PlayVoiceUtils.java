package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * The short notification sound of the chat screens (a message came in while the chat is open).
 */
public class PlayVoiceUtils {

    public static void play(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void playRingtone(Context context) {
        play(context);
    }
}
