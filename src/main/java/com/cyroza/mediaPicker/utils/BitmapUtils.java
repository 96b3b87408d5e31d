package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class BitmapUtils {

    /** The system crop screen, writing its result to "temp_crop" in cropDirPath. */
    public static Intent getCropIntent(Uri source, String cropDirPath) {
        File dir = new File(cropDirPath);
        dir.mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(new File(dir, "temp_crop")));
        return intent;
    }

    /** Where cropped pictures are written. */
    public static File getOutputDirectory(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "crop");
        dir.mkdirs();
        return dir;
    }
}
