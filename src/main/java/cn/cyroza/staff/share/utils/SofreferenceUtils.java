/*
 * Wraps a bitmap in a drawable and sets it as an ImageView's background, picking the background
 * setter by the platform API level.
 */
package cn.cyroza.staff.share.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class SofreferenceUtils {

    @SuppressWarnings("deprecation")
    public static void setReference(@Nullable Bitmap bitmap, @Nullable ImageView imageView){
        // A null view makes the whole call do nothing.
        if (imageView!=null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            SoftReference<Drawable> drawableSoftReference = new SoftReference<Drawable>(drawable);
            if (drawableSoftReference!=null) {
                // From API 16 (Jelly Bean), setBackground is used. Older levels fall back to the
                // deprecated setBackgroundDrawable, which is why deprecation warnings are
                // suppressed on this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.setBackground(drawableSoftReference.get());
                } else {
                    imageView.setBackgroundDrawable(drawableSoftReference.get());
                }
            }
        }

    }

}
