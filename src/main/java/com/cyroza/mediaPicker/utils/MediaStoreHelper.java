/*
 * Runs media queries through the activity's support LoaderManager: loader id 0 drives the photo
 * callbacks and id 1 the video callbacks. loadPhotos stores its callbacks object, which
 * addPhotoPath later reuses, so loadPhotos must run first. The destroy methods drop each loader by
 * the same ids.
 */
package com.cyroza.mediaPicker.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import java.util.List;

public class MediaStoreHelper {
    private LoaderManager loaderManager;
    private PhotoDirLoaderCallbacks photoDirLoaderCallbacks;
    private VedioDirLoaderCallbacks vedioDirLoaderCallbacks;

    public PhotoDirLoaderCallbacks getPhotoDirLoaderCallbacks() {
        return photoDirLoaderCallbacks;
    }

    public MediaStoreHelper(FragmentActivity activity) {
        loaderManager = activity.getSupportLoaderManager();
    }

    /**
     * load Photo
     */
    public void loadPhotos(FragmentActivity activity, Bundle args, PhotoDirLoaderCallbacks.PhotosResultCallback photoResultCallback, List<String> mImages, boolean isOnlyPhoto) {
        photoDirLoaderCallbacks = new PhotoDirLoaderCallbacks(activity, photoResultCallback, isOnlyPhoto);
        photoDirLoaderCallbacks.setPhotoPaths(mImages);
        // initLoader reuses an existing loader with id 0 if there is one, so addPhotoPath uses
        // restartLoader instead to force a fresh load.
        loaderManager.initLoader(0, args, photoDirLoaderCallbacks);
    }

    /**
     * load Vedio
     */
    public void loadVedios(FragmentActivity activity, Bundle args, VedioDirLoaderCallbacks.VedioReResultCallback vedioReResultCallback) {
        vedioDirLoaderCallbacks = new VedioDirLoaderCallbacks(activity, vedioReResultCallback);
        loaderManager.initLoader(1, args, vedioDirLoaderCallbacks);
    }

    /**
     * add Camera's Photo
     *
     * @param path
     */
    public void addPhotoPath(String path) {
        // The path joins the callbacks' list before loader 0 restarts; this throws
        // NullPointerException if loadPhotos was never called.
        photoDirLoaderCallbacks.getPhotoPaths().add(path);
        loaderManager.restartLoader(0, new Bundle(), photoDirLoaderCallbacks);
    }

    public void destroyPhotoLoader() {
        loaderManager.destroyLoader(0);
    }

    public void destroyVedioLoader() {
        loaderManager.destroyLoader(1);
    }
}
