package com.cyroza.mediaPicker.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Scales a picture down into width x height (keeping its ratio) and writes it with the given
 * format and quality.
 */
public class Compressor {

    public File compressImage(Context context, Uri uri, int width, int height, Bitmap.CompressFormat format,
                              Bitmap.Config config, int quality, String directory, String prefix, String fileName) {
        try {
            String path = uri.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            float ratio = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
            if (ratio < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                        Math.round(bitmap.getHeight() * ratio), true);
            }
            File dir = new File(directory);
            dir.mkdirs();
            String name = fileName != null ? fileName : prefix + new File(path).getName();
            File out = new File(dir, name);
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(format, quality, os);
            } finally {
                os.close();
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
