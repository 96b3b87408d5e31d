package cn.cyroza.staff.share.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Asks the media scanner to add one file; the listener (may be null) hears when it is done.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final String path;
    private final MediaScannerConnection.OnScanCompletedListener listener;

    public SingleMediaScanner(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        this.path = path;
        this.listener = listener;
        this.connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        if (listener != null) {
            listener.onScanCompleted(path, uri);
        }
    }
}
