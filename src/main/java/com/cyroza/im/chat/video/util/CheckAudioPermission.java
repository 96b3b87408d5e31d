package com.cyroza.im.chat.video.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.cyroza.im.config.config.IMConfigManager;

/**
 * Whether the app may record audio and use the camera (voice messages, short videos, video
 * calls).
 */
public class CheckAudioPermission {

    public static boolean hasAudioPermission() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(IMConfigManager.getInstance().getApplication(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
