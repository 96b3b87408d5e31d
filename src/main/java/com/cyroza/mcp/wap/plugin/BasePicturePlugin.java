package com.cyroza.mcp.wap.plugin;

import android.content.Intent;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The web pages' picture plugin: "openCamera", "openPhotoAlbum" (max count) and "downloadPicture" (url, type).
 * Subclasses open the camera and the album and hand the picked files to {@link #processPicsAndCallBackResult};
 * the page gets {"paths": [...]} (or {"path": ...}).
 */
public abstract class BasePicturePlugin extends CordovaPlugin {

    /** Where a downloaded file goes, and how the download connection is set up. */
    public interface DownloadParams {
        String getAbsolutePath(String type, URL url);

        void processConnection(HttpURLConnection conn);
    }

    private CallbackContext callbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    public abstract void openCamera();

    public abstract void openPhotoAlbum(int max);

    public abstract DownloadParams getDownloadParams();

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if ("openCamera".equals(action)) {
            cordova.setActivityResultCallback(this);
            openCamera();
            return true;
        } else if ("openPhotoAlbum".equals(action)) {
            int max = 1;
            try {
                max = args.getInt(0);
            } catch (JSONException e) {
                // one picture
            }
            openPhotoAlbum(max);
            return true;
        } else if ("downloadPicture".equals(action)) {
            final String url = args.getString(0);
            final String type = args.optString(1);
            final CallbackContext cb = callbackContext;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, type, cb);
                }
            }).start();
            return true;
        }
        return false;
    }

    void download(String url, String type) {
        download(url, type, callbackContext);
    }

    private void download(String url, String type, CallbackContext cb) {
        DownloadParams params = getDownloadParams();
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        File target = null;
        try {
            URL source = new URL(url);
            target = new File(params.getAbsolutePath(type, source));
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(ServerOverride.url(url)).openConnection();
            params.processConnection(conn);
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            in.close();
            in = null;
            JSONObject result = new JSONObject();
            result.put("path", target.getAbsolutePath());
            if (cb != null) {
                cb.success(result);
            }
        } catch (Exception e) {
            if (out != null) {
                closeQuietly(out);
                out = null;
                target.delete();
            }
            if (cb != null) {
                cb.error(String.valueOf(e.getMessage()));
            }
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends the picked files to the page: all paths, or the first when not multiple. */
    public void processPicsAndCallBackResult(List<String> paths, boolean multi) {
        if (paths == null || paths.isEmpty()) {
            if (callbackContext != null) {
                callbackContext.error("no picture");
            }
            return;
        }
        if (!multi) {
            processPicAndCallBackResult(paths.get(0));
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("paths", new JSONArray(paths));
            if (callbackContext != null) {
                callbackContext.success(result);
            }
        } catch (JSONException e) {
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }
    }

    public void processPicAndCallBackResult(String path) {
        if (callbackContext == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("path", path);
            callbackContext.success(result);
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
