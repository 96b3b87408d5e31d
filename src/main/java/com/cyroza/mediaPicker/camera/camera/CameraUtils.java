/*
 * Opens the default camera through the legacy Camera API and keeps the result in a static field
 * for getCamera.
 */
package com.cyroza.mediaPicker.camera.camera;

import android.hardware.Camera;

public class CameraUtils {

    private static Camera camera;


    public static Camera openCamera() {
        // Cleared first, so a failed open leaves null rather than a previous instance.
        camera = null;
        try {
            camera = Camera.open();
        }catch (Exception e){
            // camera unavailable: null is returned
        }
        return camera;
    }

    public static Camera getCamera(){
        return camera;
    }

}
