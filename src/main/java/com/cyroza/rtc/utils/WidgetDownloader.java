/*
 * Provides beauty and sticker resource packs. A pack already unpacked under the internal widget
 * directory is reported at once; otherwise its zip is fetched with the system DownloadManager into
 * external app storage, or reused if already there, and unpacked on a thread pool into the widget
 * directory. loadWidget stores the caller's callback and starts this chain, and downloadWidget
 * enqueues the download and records its id and path. receiver reacts to the completion broadcast,
 * and extractInBackground runs unzip off the main thread and posts the outcome to the main looper.
 * Construction registers the receiver and creates the pool, so release must follow to unregister
 * it and shut the pool down.
 */
package com.cyroza.rtc.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.FileUtil;
import com.cyroza.smart.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class WidgetDownloader {
    private Context context;
    /**
     * Overwritten by every loadWidget call, so extraction results for a pending pack go to
     * whichever callback was set last.
     */
    private NetCallBack<String> callBack;
    private DownloadManager downloadManager;
    /**
     * Only the latest enqueued id is tracked, so receiver ignores the completion of an earlier
     * download.
     */
    private long downloadId; //下载的id
    //线程池，用于解压
    private ExecutorService executor;
    //保存一下美妆贴纸的目录
    private String widgetDir;
    /**
     * Bound to the main looper so callbacks run on the UI thread even though unzip runs on the
     * executor.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //下载id与路径的对应的键值对 (根据id查询路径)
    private Map<Long, String> downloadPaths = new HashMap<>();
    //广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //匹配Id
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                        && downloadId == id && id != -1 && downloadManager != null) {
                    //开启子线程进行解压
                    extractInBackground(downloadPaths.get(downloadId));
                }
            }
        }
    };

    public WidgetDownloader() {
        // Requires GMeetingManager to already hold a context; the receiver is registered before
        // any download can be enqueued.
        context = GMeetingManager.getInstance().getContext();
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        widgetDir = context.getFilesDir().getPath() + File.separator + "GoMeRTC"
                    + File.separator  + "widget";
        File dir = new File(widgetDir);
        if (!dir.exists()){
            boolean mkdirs = dir.mkdirs();
            Logger.e("downLoadFeels EffectManager 创建了" + widgetDir + "目录,是否创建成功：" + mkdirs);
        }
        // A fixed pool of processor count plus one threads, so extractions from several completed
        // downloads can run at the same time.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    /**
     * 请求贴纸、美妆服务，
     *
     * @param beautyInfo 美妆实体类
     * @param callBack 美妆回调
     */
    public void loadWidget(BeautyInfo beautyInfo, NetCallBack<String> callBack) {
        this.callBack = callBack;
        String pathDirPath = widgetDir + File.separator + beautyInfo.getEnglishName();
        File pathDir = new File(pathDirPath);
        // A non-empty directory named after getEnglishName counts as already unpacked and is
        // reported with tag "0" and code 0; a missing or empty one leads to a download.
        if (pathDir.exists() && pathDir.isDirectory() && pathDir.list().length > 0) {
            //文件存在
            callBack.onSuccess("0", 0, pathDirPath);
        } else {
            //文件不存在，进行下载
            downloadWidget(beautyInfo, callBack);
        }
    }

    public void release() {
        context.unregisterReceiver(receiver);
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * 下载美妆文件
     *
     * @param newsInfo 服务器返回的信息
     * @param callBack 回调
     */
    private void downloadWidget(BeautyInfo newsInfo, NetCallBack<String> callBack ) {
        if (newsInfo == null){
            callBack.onFail("获取资源包地址失败");
            return;
        }
        //手机是否存在文件目录
        boolean bExistSdcard = FileUtil.existSdcard();
        if (!bExistSdcard) {
            callBack.onFail("no sdcard");
            return;
        }
        //获取资源文件地址
        String url = newsInfo.getAndroidUrl();
        String lastName = "";
        try {
            // The zip name is the text after the last slash; a null url throws here and is caught,
            // and the empty name then fails through onFail.
            lastName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lastName)) {
            callBack.onFail("获取LastName失败");
            return;
        }
        try {
            // Zips are kept in external app storage under GoMeRTC, while their contents go to the
            // internal widgetDir; an existing zip is unpacked again without downloading.
            String path = context.getExternalFilesDir("GoMeRTC").getPath()
                          + File.separator + lastName;
            //文件是否存在，存在不下载，不存在下载
            File file = new File(path);
            if (!file.exists()) {
                //下载资源文件
                if (downloadManager == null) {
                    // Created on the first download, so receiver's downloadManager check stays
                    // false until something has been enqueued.
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                //保存在手机目录
                request.setDestinationInExternalFilesDir(context, "GoMeRTC", lastName);
                downloadId = downloadManager.enqueue(request);
                downloadPaths.put(downloadId, path);
            } else {
                extractInBackground(path);
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e.getMessage());
            }
        }
    }

    private void extractInBackground(final String path){
        // Without a stored callback the extraction is skipped entirely.
        if (callBack != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on a pool thread, and both outcomes are posted to the handler so
                        // the callback runs on the main thread.
                        final String realPath = unzip(path, widgetDir);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess("0", 0, realPath);
                            }
                        });
                    } catch (final IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail("解压失败，原因：" + e.getMessage());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 解压到指定的文件夹下面
     * 返回的是解压目录的完整路径
     *
     * @param zipPath 下载成功之后返回的文件路径
     *                如：/storage/emulated/0/Android/data/包名/files/GoMeRTC/beauty-bamei.zip,
     * @param descDir 解压的目录（要保存的目录）
     */
    public String unzip(String zipPath, String descDir) throws IOException, FileNotFoundException, ZipException {
        String tempFloder = null;
        @SuppressWarnings("resource")
        ZipFile zipFile = new ZipFile(zipPath);
        try {
        // Canonical form of the target directory, compared against each entry's canonical path so
        // every written file stays inside descDir.
        String baseCanonicalPath = new File(descDir).getCanonicalPath();
        Enumeration<?> enumeration = zipFile.entries();

        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            String zipEntryName = entry.getName();
            if (tempFloder == null) {
                // The first entry is taken as the pack's top folder with its last character
                // dropped, so beauty-bamei/ becomes beauty-bamei, the folder the method returns;
                // with no entries the value stays null and the returned path ends in null.
                tempFloder = zipEntryName.substring(0, zipEntryName.length() - 1);
            }
            //最后保存的文件路径（包含解压后的文件名/文件夹名）
            String finalPath = descDir + File.separator + zipEntryName;
            String targetCanonicalPath = new File(finalPath).getCanonicalPath();
            // An entry that resolves neither to descDir nor below it, such as ../x, aborts the
            // whole extraction with an IOException, and files already written remain.
            if (!targetCanonicalPath.equals(baseCanonicalPath)
                    && !targetCanonicalPath.startsWith(baseCanonicalPath + File.separator)) {
                zipFile.close();
                throw new IOException("解压路径超出目录：" + zipEntryName);
            }
            if(entry.isDirectory()){
                //说明是个文件夹
                Logger.e("downLoadFeels 正在创建解压目录 - " + zipEntryName);
                File dir = new File(finalPath);
                if (!dir.exists()){
                    dir.mkdirs();
                }
                continue;
            }
            //开始解压
            Logger.e("downLoadFeels 正在创建解压文件 - " + zipEntryName);
            //文件夹的路径（不包含文件名/文件夹名）
            String dirPath = finalPath.substring(0, finalPath.lastIndexOf(File.separator));
            //保证一下目录存在
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Existing files are overwritten, and the nested finally blocks close both streams
            // even when copying fails.
            OutputStream os = new BufferedOutputStream(new FileOutputStream(descDir + "/" + zipEntryName));
            try {
                InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                try {
                    int readLen;
                    byte[] buf = new byte[1024];
                    while ((readLen = is.read(buf)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                } finally {
                    is.close();
                }
            } finally {
                os.close();
            }
        }
        } finally {
            // Closes the archive on every exit from the loop, including thrown exceptions.
            zipFile.close();
        }
        //最后返回的是解压后的文件夹路径
        return descDir + File.separator + tempFloder;
    }
}
