package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Makes the camera intent and remembers the file the camera writes to.
 */
public class ImageCaptureManager {

    private static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + ".jpg";
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File image = new File(dir, name);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent createTakePictureIntent() throws IOException {
        return createCaptureIntent(false);
    }

    public Intent createCaptureIntent() throws IOException {
        return createCaptureIntent(false);
    }

    /**
     * @param isTakePhoto true for the app's own camera screen (same extras, the caller adds its own)
     */
    public Intent createCaptureIntent(boolean isTakePhoto) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".im.fileprovider", photoFile));
        return intent;
    }

    /** Lets the media store pick up the new picture. */
    public void scanFile(MediaScannerConnection.OnScanCompletedListener listener) {
        if (TextUtils.isEmpty(currentPhotoPath)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{currentPhotoPath}, new String[]{"image/jpeg"}, listener);
    }

    /** Drops the path when the camera wrote nothing. */
    public void finishCapture() {
        if (currentPhotoPath != null && !new File(currentPhotoPath).exists()) {
            currentPhotoPath = null;
        }
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && currentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, currentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
            currentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
        }
    }
}
