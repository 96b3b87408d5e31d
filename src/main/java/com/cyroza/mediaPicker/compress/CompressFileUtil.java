package com.cyroza.mediaPicker.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CompressFileUtil {

    /** Writes the bitmap as a PNG into the cache folder; null when that fails. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        try {
            File dir = new File(context.getCacheDir(), "compress");
            dir.mkdirs();
            File file = new File(dir, "bitmap_" + System.currentTimeMillis() + ".png");
            OutputStream os = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } finally {
                os.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
