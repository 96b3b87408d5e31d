package com.cyroza.im.utils.im;

import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.net.http.HttpUtil;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the error log files (Logger.errorLogDir) to the file server; a file that was taken is deleted.
 */
public class LogUploadUtil {

    public static void uploadErrorLog() {
        String host = PreferenceCache.getInstance().getCommonFileServerUrl();
        File[] files = new File(Logger.errorLogDir).listFiles();
        if (TextUtils.isEmpty(host) || files == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", PreferenceCache.getInstance().getAppId());
        headers.put("imUserId", String.valueOf(PreferenceCache.getInstance().getImUid()));
        for (final File file : files) {
            HttpUtil.uploadFile(host + "/im-upload/ErrorMsgUploadServlet.do", headers, "file", new HttpListener() {
                @Override
                public void transferred(long transferred, long total) {
                }

                @Override
                public void transferFinished(int code, String url, String msg) {
                    Utils.deleteFile(file);
                }

                @Override
                public void transferFailed(int code, String msg) {
                    Logger.logDebug("uploadErrorLog failed " + file.getName() + " " + code);
                }
            }, file, null);
        }
        PreferenceCache.getInstance().setUploadErrorLogTime(System.currentTimeMillis());
    }
}
