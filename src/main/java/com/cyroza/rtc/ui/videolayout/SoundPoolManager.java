package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Vibrator;

import com.cyroza.rtc.GMeetingManager;

/**
 * The ringtone of a call: loads one raw sound and plays it in a loop until destroyed; play() also vibrates
 * unless the user turned vibration off (GMeetingManager's sound-and-shake status 1 is sound only, 2 is silent).
 */
public class SoundPoolManager {
    private static final SoundPoolManager INSTANCE = new SoundPoolManager();
    private SoundPool soundPool;
    private Vibrator vibrator;
    private int soundId;
    private boolean loaded;
    private boolean pending;

    public static SoundPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initSoundPool(Context context, int rawRes) {
        destroy();
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()).build();
        soundPool.setOnLoadCompleteListener((pool, id, status) -> {
            synchronized (SoundPoolManager.this) {
                loaded = status == 0;
                if (loaded && pending && pool == soundPool) {
                    pool.play(id, 1f, 1f, 1, -1, 1f);
                }
            }
        });
        soundId = soundPool.load(context, rawRes, 1);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Rings, and vibrates unless switched off. */
    public synchronized void play() {
        playSound();
        if (vibrator != null && GMeetingManager.getInstance().getSoundAndShakeStatus() == 0) {
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
    }

    /** Rings only. */
    public synchronized void playSound() {
        if (soundPool == null || GMeetingManager.getInstance().getSoundAndShakeStatus() == 2) {
            return;
        }
        if (loaded) {
            soundPool.play(soundId, 1f, 1f, 1, -1, 1f);
        } else {
            pending = true;
        }
    }

    public synchronized void destroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        loaded = false;
        pending = false;
    }
}
