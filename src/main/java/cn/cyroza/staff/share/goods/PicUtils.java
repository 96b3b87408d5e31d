/*
 * Turns a bitmap into a JPEG file under the app's external cache directory. createImagePath picks
 * a time-stamped path in a share folder, and saveBitmap encodes the bitmap at quality 60 and
 * writes it. compressAndSaveImage joins the two and returns the path, or null. loadBitmap decodes
 * a saved file back into a full bitmap.
 */
package cn.cyroza.staff.share.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {
    /**
     * 压缩图片
     */
    public static void saveBitmap(Bitmap result, String filePath) throws IOException {
        // The bitmap is encoded into memory first, so the logged size is the exact byte count
        // written to the file.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 60;
        result.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The stream is opened before the try, so an IOException from opening propagates directly;
        // once it is open, finally closes it even if the write fails.
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
            fos.write(out.toByteArray());
            Log.d("PIC","compressAndGenImage--->文件大小："+ out.size()+"，压缩比例："+ quality);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    public static String createImagePath(Context context) {
        String rootPath = null;
        // The name depends only on the millisecond clock, so two calls in the same millisecond
        // return the same path.
        String fileName = "promotion_"+ System.currentTimeMillis() +".jpg";
        File cache = context.getExternalCacheDir();
        if (cache != null) {
            rootPath = cache.getAbsolutePath();
        }
        File file = new File(rootPath + "/share/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file, fileName);
        return imageFile.getAbsolutePath();
    }

    /**
     * 压缩位图并且生产文件
     */
    public static synchronized String compressAndSaveImage(Context context, Bitmap bitmap) {
        // Synchronized on the class, so concurrent saves run one at a time; a null bitmap returns
        // null without creating a path.
        if (bitmap == null) {
            return null;
        }

        String imagePath = PicUtils.createImagePath(context);
        try {
            saveBitmap(bitmap, imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = null;
        }
        return imagePath;
    }

    public static Bitmap loadBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the full image rather than bounds only; decodeFile returns null when the file is
        // missing or not a decodable image.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
