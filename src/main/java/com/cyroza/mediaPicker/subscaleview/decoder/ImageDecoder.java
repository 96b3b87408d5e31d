/*
 * Decodes a whole image, given by a Context and a Uri, into one Bitmap.
 */
package com.cyroza.mediaPicker.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {
    Bitmap decode(Context context, Uri uri) throws Exception;
}
