package cn.cyroza.staff.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class SaveBitmapToGallery {

    /** Adds the bitmap to the pictures of the media store; its address, or null. */
    public static String save(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
    }
}
