package com.cyroza.im.common.http.downloadandupload;

import com.cyroza.im.common.http.downloadandupload.listener.UIProgressListener;
import com.mx.network.OkHttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a folder (the file keeps the URL's last path segment as its name, or into the
 * given file when the path is not a folder), telling the listener the progress and the saved path.
 */
public class OkDownloadUtils {

    public static void download(String url, final String filePath, final UIProgressListener<String> progressListener) {
        final File target = targetFile(url, filePath);
        OkHttpClientFactory.getInstance().newHttpsV2().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    progressListener.onFailure(new IOException("download failed: HTTP " + response.code()));
                    return;
                }
                long contentLength = body.contentLength();
                long read = 0;
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        progressListener.onProgress(read, contentLength, false);
                    }
                } catch (IOException e) {
                    target.delete();
                    progressListener.onFailure(e);
                    return;
                }
                progressListener.onProgress(read, contentLength, true);
                progressListener.onSuccess(target.getAbsolutePath());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                progressListener.onFailure(e);
            }
        });
    }

    private static File targetFile(String url, String filePath) {
        File path = new File(filePath);
        if (!path.isDirectory()) {
            return path;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return new File(path, name.isEmpty() ? String.valueOf(System.currentTimeMillis()) : name);
    }
}
