/*
 * Checks whether the default camera can be opened by opening it and releasing it at once; an
 * exception means it cannot.
 */
package com.cyroza.mediaPicker.utils;

import android.hardware.Camera;

public class CameraUtils {

    public static boolean canOpenCamera() {
        Camera camera;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            return false;
        }
        if (camera != null) {
            camera.release();
        }
        return true;
    }
}
