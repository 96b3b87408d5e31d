/*
 * Plays a local voice file through MediaPlayer and reports start and stop to an optional
 * VoicePlayListener. play prepares synchronously, starts playback and registers the proximity
 * sensor from AbstractVoicePlay. Completion or stop releases the player, unregisters the sensor
 * and returns audio to the speaker.
 */
package com.cyroza.im.business.collection.util.voiceplay;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.collection.listener.VoicePlayListener;

import java.io.File;

public class VoicePlayer<T extends VoicePlayBean> extends AbstractVoicePlay {
    private static final String TAG = "VoicePlayer";
    private VoicePlayListener<T> listener;
    private MediaPlayer mediaPlayer = null;
    private boolean playing = false;
    private T currentBean;

    public VoicePlayer(Context context) {
        super(context);
    }

    public VoicePlayer(Context context, VoicePlayListener<T> listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Returns without playing or notifying when the bean is null, its local path is empty, or no
     * file exists at that path.
     */
    public void play(T voicePlayBean) {
        if (voicePlayBean == null) return;
        if (TextUtils.isEmpty(voicePlayBean.getVoiceLocalPathUrl())) return;
        File file = new File(voicePlayBean.getVoiceLocalPathUrl());
        if (!file.exists()) {
            BDebug.d(TAG , "file is not exists");
            return;
        }
        mediaPlayer = new MediaPlayer();
        // The starting route follows this user's headset-mode preference: earpiece if it is set,
        // speaker otherwise. The proximity sensor can change the route later.
        if ((boolean) AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), false)){
            switchToEarpiece();
        } else {
            switchToSpeaker();
        }
        try {
            mediaPlayer.setDataSource(voicePlayBean.getVoiceLocalPathUrl());
            // prepare blocks until the file is ready, so start can follow at once.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion, the keep-screen-on flag set by the sensor handler is cleared
                    // and brightness is restored before stop notifies the listener.
                    Window window = ((Activity) context).getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    window.setAttributes(layoutParams);
                    VoicePlayer.this.stop();
                }
            });
            // playing and currentBean are set before start, so stop reports this bean.
            playing = true;
            currentBean = voicePlayBean;
            mediaPlayer.start();
            if (sensorManager != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (listener != null) {
                listener.onVoicePlay(voicePlayBean);
            }
        } catch (Exception e) {
            // Any exception in this block releases the new player and drops the reference to it.
            BDebug.d(TAG , "voice play error : " + e.getMessage());
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The listener is always notified with false, even when nothing played, so currentBean may be
     * null. Afterwards the proximity sensor is let go and audio goes back to the speaker.
     */
    public void stop() {
        if (listener != null) {
            listener.onVoiceStop(false, currentBean);
        }
        // The player is stopped, released and nulled, so a second stop only notifies the listener
        // and resets state.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        switchToSpeaker();
    }

    public boolean isPlaying() {
        return playing;
    }
}
