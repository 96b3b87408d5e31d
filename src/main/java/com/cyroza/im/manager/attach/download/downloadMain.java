/*
 * Downloads a URL into the file path plus ".tmp" on a background task, then renames the temporary
 * file to the final path when the downloader reports completion. One downloader per URL is kept in
 * loaders and reused, and downloadInfos records sizes for each URL whose download was started. The
 * handler that receives downloader messages uses that record to decide whether to finish. Only the
 * latest callback passed to download is kept, and it gets SUCCESS for whichever URL completes.
 */
package com.cyroza.im.manager.attach.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dbmanager.DownLoadMsg;
import com.cyroza.im.model.listener.IProgressCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 * 下载缓存管理器 
 */
public class downloadMain {
    private static downloadMain instance;
    private IProgressCallBack progressCallBack;

    public downloadMain() {
        downloadMsg = new DownLoadMsg();
    }

    public static downloadMain getInstance() {
        if (instance == null) {
            instance = new downloadMain();
        }
        return instance;
    }

    private Map<String, downloader> loaders = new HashMap<>();
    private Map<String, dwInfo> downloadInfos = new HashMap<>();

    private DownLoadMsg downloadMsg = null;

    public void download(String url, String filePath, IProgressCallBack callBack) {
        this.progressCallBack = callBack;
        // Example: "/a/b.jpg" downloads to "/a/b.jpg.tmp". The thread count is passed as the
        // string "1".
        String cacheFilePath = filePath + ".tmp";
        new DownloadTask().execute(url, cacheFilePath, "1");
    }

    class DownloadTask extends AsyncTask<String, Void, loadInfo> {

        String urlstr = null;
        downloader loader = null;

        @Override
        protected loadInfo doInBackground(String... params) {
            urlstr = params[0];
            String fileName = params[1];
            int threadNum = Integer.parseInt(params[2]);

            // Locked because the handler also removes entries. A second call for a URL already in
            // the map reuses its downloader, even with a different file path.
            synchronized (loaders) {
                loader = loaders.get(urlstr);
                if (loader == null) {
                    loader = new downloader(urlstr, fileName, threadNum, downloadMsg, handler);
                    loaders.put(urlstr, loader);
                }
            }
            // A downloader that is already running yields null, so onPostExecute neither records
            // sizes nor starts it again.
            if (loader.isDownloading()) {
                return null;
            } else {

                return loader.getLoadInfo();
            }
        }

        @Override
        protected void onPostExecute(loadInfo loadInfo) {
            // Runs on the main thread. Sizes are recorded before download() so that the completion
            // handler finds an entry for this URL.
            if (loadInfo != null) {
                dwInfo downloadInfo = new dwInfo();
                downloadInfo.fileSize = loadInfo.getFileSize();
                downloadInfo.compSize = loadInfo.getCompleteSize();
                downloadInfos.put(urlstr, downloadInfo);
                loader.download();
            }
        }

    }

    class dwInfo {
        public int fileSize;
        public int compSize;
    }

    // 消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Case 2 reads msg.obj as a String array with the URL first and the temporary path
            // second.
            case 2: {
                String[] infos = ((String[]) msg.obj);
                String temp_filePath = infos[1];
                String filePath = null;
                // Example: "/a/b.jpg.tmp" becomes "/a/b.jpg". Only the trailing ".tmp" is removed.
                filePath = infos[1].endsWith(".tmp")
                        ? infos[1].substring(0, infos[1].length() - ".tmp".length()) : infos[1];
                // Completions for URLs that onPostExecute never started are ignored.
                if (downloadInfos.get(infos[0]) == null) {
                    break;
                } else {
                    File f1 = new File(temp_filePath);
                    if (f1.exists()) {
                        f1.renameTo(new File(filePath));
                    }

                    if (progressCallBack != null) {
                        progressCallBack.progress(ProgressState.SUCCESS.ordinal(), 100, infos[0]);
                    }
                    // The downloader is finished and released before it leaves the map, so a later
                    // download of the same URL builds a new one.
                    synchronized (loaders) {
                        loaders.get(infos[0]).finish(infos[0]);
                        loaders.get(infos[0]).release();

                        loaders.remove(infos[0]);
                    }
                    downloadInfos.remove(infos[0]);

                }
                break;
            }
            default:
                break;
            }
        }

    };

}
