/*
 * Fills BasePicturePlugin's camera, album and download hooks for a Cordova web page. initialize
 * must run first: it creates the TakePhotoManager used by openCamera and onActivityResult, and
 * posts a read of the WebView's user agent to the UI thread. A camera shot comes back through
 * onActivityResult with request 5, and its saved path goes to processPicAndCallBackResult. Album
 * picks go from the picker callback to processPicsAndCallBackResult, and downloads take their
 * paths and User-Agent header from StallDownloadParams.
 */
package com.cyroza.pop.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cyroza.mcp.wap.plugin.BasePicturePlugin;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.PickerManager;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class PicturePlugin extends BasePicturePlugin {

    private TakePhotoManager mTakePhotoManager;
    private String mUserAgentString;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.mTakePhotoManager = new TakePhotoManager(cordova.getActivity());
        // WebView settings must be read on the UI thread, so the read is posted there; until it
        // runs, mUserAgentString stays null.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUserAgentString = ((WebView) webView.getView()).getSettings().getUserAgentString();
            }
        });
    }

    @Override
    public void openCamera() {
        startCamera();
    }

    @Override
    public void openPhotoAlbum(int maxPhotosNum) {
        pickFromGallery(maxPhotosNum);
    }

    @Override
    public DownloadParams getDownloadParams() {
        return new StallDownloadParams();
    }

    class StallDownloadParams implements DownloadParams {

        @Override
        public String getAbsolutePath(String type, URL url) {
            // Builds the path from external storage and the current time in milliseconds: for type
            // jpg at time 1000 it is <storage>/pop/download/jpg/1000.jpg, while a null or empty
            // type goes under default with no extension.
            String applicationPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            if (TextUtils.isEmpty(type)) {
                return applicationPath + "/pop/download/default/" + System.currentTimeMillis();
            }
            return applicationPath + "/pop/download/" + type + "/" + System.currentTimeMillis() + "." + type;
        }

        @Override
        public void processConnection(HttpURLConnection conn) {
            // Sends the WebView's own user agent string with each download request.
            conn.setRequestProperty("User-Agent", mUserAgentString);
        }
    }

    private void startCamera() {
        mTakePhotoManager.openCamera();
    }

    private void pickFromGallery(final int maxPhotosNum) {
        // The picker allows at most maxPhotosNum photos, with cropping off and no camera option
        // shown.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder()
                                        .setMaxCount(maxPhotosNum)
                                        .setCrop(false)
                                        .setShowCamera(false)
                                        .builder();

        PickerManager.getInstance().pick(cordova.getActivity(), pickerBuilder,new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOriginal, List<String> photos, boolean isCompressed) {
                // The second argument is true only when more than one photo was allowed, so
                // maxPhotosNum 1 gives false.
                processPicsAndCallBackResult(photos, maxPhotosNum > 1);
            }

            @Override
            public void onPhotoCrop(String photo) {

            }

            @Override
            public void onPhotoCamer(String photo) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long durationTime) {

            }
        });
    }

    @Override
    public void onActivityResult(int request, int resultCode, Intent data) {
        // 5: 拍照返回
        if (request == 5 && resultCode == Activity.RESULT_OK) {
            // The path is read from the same TakePhotoManager that opened the camera, the one
            // created in initialize.
            String filePath = mTakePhotoManager.getPhotoPath();
            processPicAndCallBackResult(filePath);
        }
    }
}
