package cn.cyroza.staff.share.down;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download on its own thread; the result is reported on the main thread.
 */
public class DefaultImageDownLoadTask extends Thread {

    private final String url;
    private final String filePath;
    private final ImageDownLoader.OnImageDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DefaultImageDownLoadTask(String url, String filePath, ImageDownLoader.OnImageDownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerOverride.url(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(filePath);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(filePath);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
