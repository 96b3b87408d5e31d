package com.cyroza.im.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers of IM: size and type of an image, decoding it scaled down, and saving a bitmap as a
 * JPEG no larger than a given size.
 */
public class ImageUtils {

    /** The image's width and height without decoding its pixels. */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static ImageParam getImageParam(String path) {
        BitmapFactory.Options options = getImageOptions(path);
        return new ImageParam(options.outWidth, options.outHeight);
    }

    /** The file name's extension in lower case ("jpg", "gif"), or "". */
    public static String getImageSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** The path when it names a readable file, else "". */
    public static String getValidFilePath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).canRead() ? path : "";
    }

    /** The longer side over the shorter one (1 for a square, 0 when the size is unknown). */
    public static float getDensity(String path) {
        BitmapFactory.Options options = getImageOptions(path);
        int small = Math.min(options.outWidth, options.outHeight);
        return small <= 0 ? 0 : (float) Math.max(options.outWidth, options.outHeight) / small;
    }

    /** A long image: one side at least three times the other. */
    public static boolean isLongImage(String path) {
        return getDensity(path) >= 3;
    }

    /** Decodes the file with its shorter side brought down to about minSide pixels. */
    public static Bitmap decodeScaledBitmap(String path, int minSide) {
        BitmapFactory.Options options = getImageOptions(path);
        int small = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (minSide > 0 && small / (sample * 2) >= minSide) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }

    /** The bitmap scaled to fit within width by height, keeping its proportions (never enlarged). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** Saves the bitmap as a JPEG of at most maxKb kilobytes (lowering its quality); null when it fails. */
    public static File saveCompressedBitmap(Bitmap bitmap, String path, int maxKb) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 95;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
