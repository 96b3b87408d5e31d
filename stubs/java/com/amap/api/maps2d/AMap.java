/*
 * Stand-in for com.amap.api.maps2d.AMap of the AMap 2D map SDK (not served here): the map controller of a MapView.
 * It draws no tiles, so its screenshot is a plain picture of the map view's size in one solid colour, handed to the
 * listener on the main thread as the SDK hands its screenshot.
 */
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class AMap {

    /** The colour of the map area in the screenshot. */
    private static final int MAP_COLOR = 0xFFE8E4D8;

    /** Told the screenshot of the map. */
    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    private final MapView view;

    AMap(MapView view) {
        this.view = view;
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : width / 2;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(MAP_COLOR);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
            }
        });
    }
}
