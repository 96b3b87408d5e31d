package com.cyroza.im.manager.attach.download;

import android.os.Handler;
import android.os.Message;

import com.cyroza.im.db.dbmanager.DownLoadMsg;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.cyroza.im.thread.XExecutorFactory;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL into a file over HTTP, going on from the bytes a stopped download left (kept in
 * DownLoadMsg). When it is done it sends the handler message 2 with {url, file path}.
 */
public class downloader {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();

    private final String url;
    private final String filePath;
    private final DownLoadMsg downLoadMsg;
    private final Handler handler;
    private volatile boolean downloading;
    private volatile boolean released;

    public downloader(String url, String filePath, int threadCount, DownLoadMsg downLoadMsg, Handler handler) {
        this.url = url;
        this.filePath = filePath;
        this.downLoadMsg = downLoadMsg;
        this.handler = handler;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** The size of the file (from the server when it is not known yet) and the bytes already here. */
    public loadInfo getLoadInfo() {
        XDownLoadInfo info = downLoadMsg.getInfo(url);
        if (info == null) {
            info = new XDownLoadInfo();
            info.setUrl(url);
            info.setFilePath(filePath);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).head().build()).execute()) {
                info.setFileSize(response.body() == null ? -1 : Long.parseLong(response.header("Content-Length", "-1")));
            } catch (Exception e) {
                Logger.logError("downloader size " + url, e);
                info.setFileSize(-1);
            }
            File file = new File(filePath);
            info.setDownloadSize(file.exists() ? file.length() : 0);
            downLoadMsg.saveInfo(info);
        }
        return new loadInfo((int) info.getFileSize(), (int) info.getDownloadSize());
    }

    /** Downloads the rest of the file on a worker thread. */
    public void download() {
        if (downloading) {
            return;
        }
        downloading = true;
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long done = file.exists() ? file.length() : 0;
                    Request.Builder request = new Request.Builder().url(url);
                    if (done > 0) {
                        request.header("Range", "bytes=" + done + "-");
                    }
                    try (Response response = CLIENT.newCall(request.build()).execute();
                         RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Logger.logError("downloader " + url + " http " + response.code());
                            return;
                        }
                        if (response.code() != 206) {
                            done = 0;
                            out.setLength(0);
                        }
                        out.seek(done);
                        InputStream in = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        for (int n; !released && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                        }
                    }
                    if (!released) {
                        XDownLoadInfo info = downLoadMsg.getInfo(url);
                        if (info != null) {
                            info.setDownloadSize(done);
                            downLoadMsg.saveInfo(info);
                        }
                        Message message = handler.obtainMessage(2, new String[]{url, filePath});
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Logger.logError("downloader " + url, e);
                } finally {
                    downloading = false;
                }
            }
        });
    }

    /** The download of the URL is over: its stored progress goes. */
    public void finish(String url) {
        downLoadMsg.delete(url);
    }

    /** Stops a download still running. */
    public void release() {
        released = true;
    }
}
