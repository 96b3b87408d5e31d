package com.cyroza.mcp.share.down;

import android.graphics.Bitmap;

/**
 * The share screen's picture loader: downloads the pictures a poster shows and hears when the
 * poster's QR code or server card picture could not be had. It is also the downloader the share
 * settings ({@link cn.cyroza.staff.share.ShareBuilder}) keep.
 */
public interface ImageDownLoader extends cn.cyroza.staff.share.down.ImageDownLoader {

    void downloadBitmap(String url, DownloadBitmapListener listener);

    /** The poster's QR code could not be downloaded. */
    void qrCodeDownFail();

    /** The card picture drawn by the server could not be downloaded. */
    void serverBpDownFail();

    interface DownloadBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFailed(String msg);
    }
}
