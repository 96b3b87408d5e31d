/*
 * Routes voice playback audio between the loudspeaker and the earpiece based on the proximity
 * sensor, and darkens the screen while the phone is held close. Subclasses get the context, sensor
 * manager and sensor, and call switchToSpeaker or switchToEarpiece to set the route.
 */
package com.cyroza.im.business.collection.util.voiceplay;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.app.AppShare;

/**
 * Registers itself for the proximity sensor on construction. The context must be an Activity,
 * because sensor events cast it to get the window. VoicePlayer registers it again on each play and
 * unregisters it on stop.
 */
abstract class AbstractVoicePlay<T> implements SensorEventListener {

    protected Context context;
    protected SensorManager sensorManager;
    protected Sensor sensor;
    private AudioManager audioManager;

    public AbstractVoicePlay(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is null when the device has no proximity sensor, and onSensorChanged then
        // returns at once for every event.
        sensor = null != sensorManager ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        if (sensorManager != null) {
            sensorManager.registerListener(AbstractVoicePlay.this,
                    sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (null == sensor) {
            return;
        }
        if (context == null) {
            return;
        }
        float distance = sensorEvent.values[0];
        // A reading at or above the maximum range counts as far: with a 5 cm range, 5 is far and 0
        // is near. Far keeps the screen on at normal brightness and moves audio to the speaker.
        // The exception is when this user's headset-mode preference is set, in which case the
        // route is left as it is.
        if (distance > sensor.getMaximumRange() || distance == sensor.getMaximumRange()) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(layoutParams);
            //远离
            if ((boolean) AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), false)){
                return;
            }
            switchToSpeaker();
        } else {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Near sets brightness to 0 to darken the screen while still keeping it on, and routes
            // audio to the earpiece.
            layoutParams.screenBrightness = 0;
            window.setAttributes(layoutParams);
            //靠近
            switchToEarpiece();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    protected void switchToSpeaker() {
        // 打开扬声器
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    protected void switchToEarpiece() {
        // 关闭扬声器
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }
}
