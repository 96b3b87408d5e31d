package com.cyroza.im.business.collection.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the media of a collected item (voice, image or video) into the app's cache, one file
 * per URL, and reports on the main thread.
 */
public final class ContentCollectDownLoadUtils {

    public interface DownLoadCallBack {
        void downLoadSuccess(String localPath);

        void downLoadFail();
    }

    private static OkHttpClient client;

    private ContentCollectDownLoadUtils() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        }
        return client;
    }

    public static String getLocalFilePath(String url) {
        File dir = new File(IMConfigManager.getInstance().getApplication().getCacheDir(), "collect");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + fileName(url)).getAbsolutePath();
    }

    private static String fileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    public static boolean isFileExist(String url) {
        return !TextUtils.isEmpty(url) && new File(getLocalFilePath(url)).exists();
    }

    public static void downLoad(ContentCollectionBean bean, final DownLoadCallBack callBack) {
        String url = null;
        if (bean.getItemType() == 3 && bean.getVoiceBean() != null) {
            url = bean.getVoiceBean().getVoiceUrl();
        } else if (bean.getItemType() == 2 && bean.getImageBean() != null) {
            url = bean.getImageBean().getImageUrl();
        } else if (bean.getItemType() == 4 && bean.getVideoBean() != null) {
            url = bean.getVideoBean().getVideoUrl();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(url)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.downLoadFail();
                }
            });
            return;
        }
        final File target = new File(getLocalFilePath(url));
        client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = null;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail();
                        return;
                    }
                    target.getParentFile().mkdirs();
                    tmp = File.createTempFile("collect_", ".tmp", target.getParentFile());
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("rename failed");
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.downLoadSuccess(target.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    if (tmp != null) {
                        tmp.delete();
                    }
                    fail();
                } finally {
                    response.close();
                }
            }

            private void fail() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.downLoadFail();
                    }
                });
            }
        });
    }
}
