/*
 * Decodes parts of an image: initialize takes the source Uri and returns a Point, then
 * decodeRegion returns a Bitmap for a Rect at a sample size until recycle.
 */
package com.cyroza.mediaPicker.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {

    Point initialize(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
