package com.cyroza.im.config.plugin;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cyroza.im.plugin.qr.QrResultListener;

/**
 * QR code reading that a host app plugs into IM through IMPluginManager.setQrCodePlugin.
 */
public interface IQrCodePlugin {
    /** The picture at the path, sized for decoding. */
    Bitmap getDecodeAbleBitmap(String path);

    /** Looks for a code in the picture; the listener gets the result (null: none). */
    void scanImage(Activity activity, Bitmap bitmap, QrResultListener<Object> listener);

    /** Acts on a decoded result (opens what it points at). */
    void handleBarcodeResult(Activity activity, Object result, boolean fromCamera, Object extra);
}
