/*
 * Fetches a green-screen background description from a remote API, downloads the first media file
 * it lists through the system DownloadManager into app external storage, and reports the local
 * path to a NetCallBack. It can also copy a bundled default image into internal storage.
 * requestGreenScreen runs the API call on an IO thread and hands the result, on the main thread,
 * to downloadFile. downloadFile either answers at once from an already saved file or enqueues a
 * download whose completion broadcast is handled by receiver. The constructor registers that
 * receiver, so release must be called to unregister it, and downloadId and callBack track only the
 * most recent request.
 */
package com.cyroza.rtc.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.GreenScreenParams;
import com.cyroza.rtc.model.GreenScreenResult;
import com.cyroza.rtc.network.MeetingApi;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.FileUtil;
import com.cyroza.smart.utils.Logger;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GreenScreenManager {
    /**
     * Id of the latest enqueued download, with 0 meaning none is pending; the receiver ignores
     * completions for any other id, so a newer request makes an older one's completion go
     * unreported.
     */
    private long downloadId;
    private static final String SAVE_DIR = "GoMeRTC" + File.separator + "gs";
    private Context context;
    /**
     * Replaced by each downloadFile call, so success or failure from a finishing download goes to
     * the most recent caller's callback.
     */
    private NetCallBack<String> callBack;
    private final Retrofit retrofit;

    private DownloadManager downloadManager;

    /**
     * 下载id与下载路径的map
     */
    private Map<Long, String> pathMap = new HashMap<>();

    public GreenScreenManager(Context context, boolean isRelease) {
        this.context = context;
        // Registering here, before any download can be enqueued, ensures the completion broadcast
        // is not missed; release undoes it.
        this.context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Logger.e("green-screen --> GreenScreenManager： 下载监听注册成功");
        // isRelease picks between two fixed base URLs, and ServerOverride is added as an OkHttp
        // interceptor for every request.
        retrofit = new Retrofit.Builder()
                .baseUrl(isRelease ? "http://videorec.example/" : "http://videorecuat.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build())
                .build();

        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    /**
     * 获取默认的绿幕文件路径
     *
     * @return 默认的绿幕文件路径
     */
    public String getDefaultPath() {
        // The default image lives in internal storage (getFilesDir), while downloaded files go to
        // getExternalFilesDir under the same SAVE_DIR.
        String fName = context.getFilesDir() + File.separator + SAVE_DIR;
        File dir = new File(fName);//绿幕文件夹
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            Logger.e("green-screen --> 文件目录生成：" + mkdirs + "，" + dir.getAbsolutePath());
        }
        File file = new File(fName, "ic_green_screen_default.jpg");
        FileOutputStream fos = null;
        InputStream fis = null;
        try {
            if (!file.exists()) {//如果文件不存在，需要进行写入，下次不用在写入
                Logger.e("green-screen --> getDefaultPath：默认文件不存在，写入到file中");
                // Copies the raw resource in 2048-byte chunks until read returns -1 at end of
                // stream.
                fis = context.getResources().openRawResource(R.raw.ic_green_screen_default);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting a partly written file makes the exists check fail next time, so the copy is
            // retried; the path is still returned after a failure.
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.e("green-screen --> getDefaultPath：返回默认文件路径" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 获得到值并下载对应文件
     *
     * @param callBack 回调接口
     */
    public void requestGreenScreen(final NetCallBack<String> callBack) {
        // GreenScreenParams("1") is the only request argument, and the observer runs on the main
        // thread, so downloadFile and the callbacks execute there.
        retrofit.create(MeetingApi.class)
                .getGreenScreenVideoBg(new GreenScreenParams("1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    public void handleResult(GreenScreenResult greenScreenResult) {
                        downloadFile(greenScreenResult, callBack);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        // The response arrives typed as Object and is cast to GreenScreenResult
                        // before use.
                        handleResult((GreenScreenResult) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("green-screen -->getFile --> onError " + e.getMessage());
                        // Network or parsing errors reach the caller only through onFail with the
                        // exception message.
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 下载文件
     *
     * @param result       绿幕文件的信息
     * @param callBack 回调
     */
    private void downloadFile(GreenScreenResult result, NetCallBack<String> callBack) {
        // Stored before any early return, so the failure messages below and the later broadcast
        // both use this callback.
        this.callBack = callBack;
        if (result == null || result.getData() == null) {
            this.callBack.onFail("获取绿幕资源包地址失败");
            return;
        }
        //手机是否存在文件目录
        boolean bExistSdcard = FileUtil.existSdcard();
        if (!bExistSdcard) {
            this.callBack.onFail("no sdcard");
            return;
        }
        String url = "";
        // Only the first entry of the returned list is used; an empty list or a null first entry
        // leaves url empty, which then fails the file-name check.
        if (!result.getData().isEmpty() && result.getData().get(0) != null) {
            url = result.getData().get(0).mediaurl;
        }
        Logger.e("green-screen --> downloadFile： 绿幕文件下载地址:" + url);
        String lastName = "";
        try {
            // The file name is the text after the last slash, so a/b/bg.mp4 gives bg.mp4; a url
            // ending in a slash yields an empty name and onFail, and a null mediaurl throws here
            // and also leaves the name empty.
            lastName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lastName)) {
            this.callBack.onFail("获取LastName失败");
            return;
        }
        Logger.e("green-screen --> downloadFile： 获取绿幕文件名:" + lastName);
        File downloadDir = context.getExternalFilesDir(SAVE_DIR);
        //文件夹不存在，创建一下
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
            Logger.e("green-screen --> downloadFile：生成下载文件的目录：" + downloadDir.getAbsolutePath());
        }
        try {

            File file = new File(downloadDir, lastName);
            // An existing file with the same name is reused as is, with no size or content check.
            if (!file.exists()) {//文件不存在，请求网络下载
                Logger.e("green-screen --> downloadFile：文件不存在,要保存的文件路径为：" + file.getAbsolutePath());
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setDestinationInExternalFilesDir(context, SAVE_DIR, lastName);
                // enqueue returns the id that the completion broadcast carries, and mapping it to
                // the path lets the receiver report where the file was saved.
                downloadId = downloadManager.enqueue(request);//请求后生成downloadId
                pathMap.put(downloadId, file.getAbsolutePath());//保存文件路径
            } else {//文件已存在，直接拿来用
                Logger.e("green-screen --> downloadFile：文件存在,路径为：" + file.getAbsolutePath());
                // The cached case answers synchronously, with the same tag and code 1 that the
                // receiver uses on success.
                this.callBack.onSuccess("greenscreen", 1, file.getAbsolutePath());
            }
        } catch (Exception e) {
            if (this.callBack != null) {
                this.callBack.onFail(e.getMessage());
            }
        }
    }

    /**
     * 销毁广播
     */
    public void release() {
        Logger.e("green-screen --> destroy：解下载监听注册");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so release must run exactly once per instance.
        context.unregisterReceiver(receiver);
        if (downloadManager != null) {
            if (downloadId != 0) {
                // DownloadManager.remove cancels a pending download and deletes its file; nulling
                // downloadManager then makes the receiver's null check skip any later completion.
                downloadManager.remove(downloadId);
            }
            downloadManager = null;
        }
    }

    private boolean isDownloadSuccessful(long id) {
        // Returns true only when a row exists for the id and its status column is
        // STATUS_SUCCESSFUL; a null cursor or no row gives false, and the cursor is closed on
        // every path.
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    /**
     * 绿幕下载完成广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // The id check drops completions for any other download, such as earlier
                    // requests or other DownloadManager users in the same app.
                    if (downloadId == id) {
                        if (id != -1 && downloadManager != null) {
                            if (isDownloadSuccessful(id)) {
                                Logger.e("green-screen --> onReceive：文件 下载成功，获取到的路径：" + pathMap.get(downloadId));

                                //返回下载后的绿幕文件路径
                                callBack.onSuccess("greenscreen", 1, pathMap.get(downloadId));
                            } else {
                                // Removing the failed download clears its entry and any partial
                                // file before onFail is called.
                                downloadManager.remove(id);
                                callBack.onFail("绿幕文件下载失败");
                            }
                            // Reset to 0 after handling, so a repeated broadcast for the same id
                            // is ignored and release has nothing to remove.
                            downloadId = 0;
                        }
                    }
                }
            }
        }
    };
}
