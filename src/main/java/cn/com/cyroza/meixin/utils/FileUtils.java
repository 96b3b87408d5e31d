package cn.com.cyroza.meixin.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyroza.mobile.frame.gutils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {

    /** The folder downloaded images are cached in, ending in "/": "images" in the app's cache folder. */
    public static String SDPATH = imageDir();

    private static String imageDir() {
        Context context = AppUtils.getContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "images").getAbsolutePath() + File.separator;
    }

    /** Bytes as "B", "KB", "MB" or "GB" with up to two decimals. */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** The file path of a file or media content URI, or null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** Writes the stream to the file of that name in SDPATH; the listener hears its full path on the main thread. */
    public static void saveBitmap(InputStream in, final String path, final SaveFileListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final File file = new File(SDPATH, path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (IOException e) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (listener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSaveSuccess(file.getAbsolutePath());
                    }
                });
            }
        } catch (final IOException e) {
            if (listener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSaveFailure(String.valueOf(e.getMessage()));
                    }
                });
            }
        }
    }
}
