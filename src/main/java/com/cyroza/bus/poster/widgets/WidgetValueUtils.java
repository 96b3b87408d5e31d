package com.cyroza.bus.poster.widgets;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mcp.share.down.ImageDownLoader;

import java.util.List;

/**
 * Sets the sizes, texts and pictures of a poster's views.
 */
public class WidgetValueUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Width and height in px. */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Text size in dp. */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /**
     * Downloads the picture through the loader; the listener shows it. Nothing is loaded (and the
     * listener not called) without a URL or a loader.
     */
    public static void loadImage(ImageView view, String url, ImageDownLoader loader,
                                 ImageDownLoader.DownloadBitmapListener listener) {
        if (TextUtils.isEmpty(url) || loader == null) {
            return;
        }
        loader.downloadBitmap(url, listener);
    }
}
