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

import java.io.File;
import java.io.FileOutputStream;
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
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, type);
                }
            }).start();
            return true;
        }
        return false;
    }

    void download(String url, String type) {
        DownloadParams params = getDownloadParams();
        HttpURLConnection conn = null;
        try {
            URL source = new URL(url);
            File target = new File(params.getAbsolutePath(type, source));
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(ServerOverride.url(url)).openConnection();
            params.processConnection(conn);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            processPicAndCallBackResult(target.getAbsolutePath());
        } catch (Exception e) {
            if (callbackContext != null) {
                callbackContext.error(String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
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
