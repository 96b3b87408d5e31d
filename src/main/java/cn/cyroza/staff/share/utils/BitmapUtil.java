package cn.cyroza.staff.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /** Downloads and decodes a picture; null when that fails. Blocks: call off the main thread. */
    public static Bitmap loadNetBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerOverride.url(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * JPEG bytes of the bitmap at the highest quality (stepping down by 10) that fits maxSize
     * bytes; recycles the bitmap when asked.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxSize, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** Writes the bitmap as a JPEG named "gome_share_sdk_image_<time>" into dir; null on failure. */
    public static File saveBitmap(Bitmap bitmap, String dir) {
        try {
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            File file = new File(folder, "gome_share_sdk_image_" + System.currentTimeMillis());
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** How many times the source is larger than the bounds (at least 1). */
    public static double getScaleRatio(int maxWidth, int maxHeight, int srcWidth, int srcHeight) {
        double ratio = Math.max(srcWidth / (double) maxWidth, srcHeight / (double) maxHeight);
        return Math.max(ratio, 1d);
    }
}
