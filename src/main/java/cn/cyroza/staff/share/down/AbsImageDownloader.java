package cn.cyroza.staff.share.down;

import android.content.Context;

import java.io.File;

/**
 * Downloads a share picture into a folder as "gome_share_sdk_image_<time>"; subclasses do the
 * transfer.
 */
public abstract class AbsImageDownloader implements ImageDownLoader {

    public void download(Context context, String url, String savePath, OnImageDownloadListener listener) {
        File dir = new File(savePath);
        if (!dir.exists() && !dir.mkdirs()) {
            listener.onFailed("cannot create " + savePath);
            return;
        }
        listener.onStart();
        download(url, new File(dir, "gome_share_sdk_image_" + System.currentTimeMillis()).getAbsolutePath(), listener);
    }

    protected abstract void download(String url, String filePath, OnImageDownloadListener listener);
}
