/*
 * Saves a bitmap as a JPEG in a "share" folder under the app's external cache and makes it visible
 * to the device gallery. saveShareImage names the file from the current time in milliseconds and
 * writes it through compressToFile. It then inserts the file into MediaStore and asks for media
 * scans of the folder and the file. It returns the saved path, or null when there is no bitmap or
 * the write fails.
 */
package cn.cyroza.staff.share.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {

    public static void compressToFile(Bitmap bm, String path) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality on the 0–100 scale Bitmap.compress uses.
        int compressRatio = 60;
        bm.compress(Bitmap.CompressFormat.JPEG, compressRatio, baos);
        // The stream is opened only after compression to memory succeeds, and it is closed in the
        // finally block even if the write fails.
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(baos.toByteArray());
            Log.d("PIC", "compressAndGenImage--->" + "文件大小：" + baos.size() + "，压缩比例：" + compressRatio);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Being synchronized static, concurrent saves run one at a time across all callers.
     */
    public static synchronized String saveShareImage(Context context, Bitmap screenBitmap) {
        if (null == screenBitmap) {
            return null;
        }

        // 保存图片
        String filename = "promotion_" + System.currentTimeMillis() + ".jpg";
        String cache_path = context.getExternalCacheDir() == null ? null
                : context.getExternalCacheDir().getAbsolutePath();
        File folder = new File(cache_path + "/share/");
        Log.i("info", "=======保存路径===="+folder.getAbsolutePath());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(folder, filename);
        String picPath = file.getAbsolutePath();

        try {
            compressToFile(screenBitmap,picPath);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from compressing or writing clears the path, so the method returns
            // null below.
            picPath = null;
        }
        if (picPath == null) {
            return null;
        }

        // 其次把文件插入到系统图库
        try {
            // A failed gallery insert is only logged, and the cached file's path is still
            // returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), picPath, filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        File originFile = new File(picPath);
        MediaScannerConnection.scanFile(context, new String[] { originFile.getParentFile().getAbsolutePath() }, null, null);
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://"
                        + originFile.getParentFile().getAbsolutePath())));
        // ===========刷新相册==========
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(originFile.getPath()))));
        new SingleMediaScanner(context, originFile.getPath(), null);
        return picPath;
    }
}
