/*
 * Holds one shared OnPhotoPickListener in a lazily created singleton, so code that ends a pick can
 * reach the listener the caller registered. clearInstance drops the singleton, and the next
 * getInstance returns a fresh one with no listener set.
 */
package com.cyroza.mediaPicker.utils;

import com.cyroza.mediaPicker.listener.OnPhotoPickListener;

public class OnPhotoPickListenerHelper {
    private OnPhotoPickListener photoPickListener;
    private static OnPhotoPickListenerHelper instance;

    private OnPhotoPickListenerHelper(){}

    public void setPhotoPickListener(OnPhotoPickListener photoPickListener) {
        this.photoPickListener = photoPickListener;
    }

   /**
     * get instance
     */
    public static OnPhotoPickListenerHelper getInstance(){
        if (instance == null) {
            instance = new OnPhotoPickListenerHelper();
        }
        return instance;
    }

    public OnPhotoPickListener getPhotoPickListener(){
        return photoPickListener;
    }

    public static void clearInstance(){
        if (instance != null) {
            instance = null;
        }
    }
}
