/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. Shows a picture from a drawable name, a resource id, a file or an asset.
 */
package sj.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader implements ImageBase {
    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        switch (Scheme.ofUri(uri)) {
            case DRAWABLE: {
                int id = context.getResources().getIdentifier(Scheme.DRAWABLE.crop(uri), "drawable", context.getPackageName());
                if (id > 0) {
                    imageView.setImageResource(id);
                }
                return;
            }
            case FILE: {
                Bitmap bitmap = BitmapFactory.decodeFile(Scheme.FILE.crop(uri));
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            case ASSETS: {
                try (InputStream in = context.getAssets().open(Scheme.ASSETS.crop(uri))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                return;
            }
            case UNKNOWN: {
                if (TextUtils.isDigitsOnly(uri)) {
                    imageView.setImageResource(Integer.parseInt(uri));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(uri);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                return;
            }
            default:
                // network pictures are not fetched here
        }
    }
}
