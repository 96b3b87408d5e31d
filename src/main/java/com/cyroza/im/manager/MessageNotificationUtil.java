/*
 * Plays the new-message alert from a lazily built singleton. playNotification first runs
 * initIfNeeded, which takes the audio and vibrator services from the set context or the
 * application, reads the ringer mode, and builds a one-stream SoundPool. That pool's load listener
 * plays each sample as soon as it finishes loading. In silent or vibrate mode the device only
 * vibrates; in normal mode the ringtone is reloaded, which starts playback asynchronously, and it
 * also vibrates. setContext affects service lookup only before the first playNotification, but
 * later calls still change which context loads the sound.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.mim.R;

public class MessageNotificationUtil {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
     */
    private static volatile MessageNotificationUtil instance;
    private Context context;
    private SoundPool soundPool;
    private Vibrator vibrator;
    private int soundId;
    private AudioManager audioManager;
    /**
     * Read once during initialization, so playNotification keeps using the mode seen on its first
     * call.
     */
    private int ringerMode;
    private boolean initialized;

    private MessageNotificationUtil() {
    }

    public static MessageNotificationUtil getInstance() {
        if (instance == null) {
            synchronized (MessageNotificationUtil.class) {
                if (instance == null) {
                    instance = new MessageNotificationUtil();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void playNotification() {
        initIfNeeded();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrator.vibrate(2000);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Unloading the old sample and loading a fresh one each time makes the
                // load-complete listener fire, and that listener does the actual playing.
                if (soundId != 0) {
                    soundPool.unload(soundId);
                }
                if (context != null) {
                    soundId = soundPool.load(context, R.raw.defaultringtone, 1);
                } else {
                    soundId = soundPool.load(AppBuss.mApplication, R.raw.defaultringtone, 1);
                }
                vibrator.vibrate(2000);
                break;
        }
    }

    private void initIfNeeded() {
        if (!initialized) {
            if (context != null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                audioManager = (AudioManager) AppBuss.mApplication.getSystemService(Context.AUDIO_SERVICE);
                vibrator = (Vibrator) AppBuss.mApplication.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (audioManager != null) {
                ringerMode = audioManager.getRingerMode();
            }
            // SoundPool.Builder needs API 21; older devices use the constructor with the same
            // single system stream.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
                soundPoolBuilder.setMaxStreams(1);
                AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
                audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
                soundPoolBuilder.setAudioAttributes(audioAttributesBuilder.build());
                soundPool = soundPoolBuilder.build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundId = sampleId;
                    float audioMaxVolumn = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    // Plays the sample once (loop 0) at normal rate.
                    soundPool.play(soundId, audioMaxVolumn, audioMaxVolumn, 1, 0, 1.0f);
                }
            });
            // Set last, so the setup runs only on the first playNotification.
            initialized = true;
        }
    }
}
