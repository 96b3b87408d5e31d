package com.cyroza.im.filemanager.fileconnect.downloadfile;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.IMFileSender;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.thread.XExecutorFactory;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads large files from the file server in chunks (IMFileSender.sendDownloadChunk) into a local
 * file, one download per file hash, reporting progress by hash. A download goes on from what the local
 * file already holds.
 */
public class IMFileDownLoadMain {

    private static final long CHUNK = 64 * 1024;
    private static final IMFileDownLoadMain INSTANCE = new IMFileDownLoadMain();

    /** Running downloads by hash; the value turns true when the download is to stop. */
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();

    public static IMFileDownLoadMain getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading(String hashVal) {
        return hashVal != null && running.containsKey(hashVal);
    }

    public void stopDownload(String hashVal) {
        if (hashVal != null) {
            running.replace(hashVal, true);
        }
    }

    /** Starts the download of the file to path: 0 when started, 1 when it is running already, -1 without a file. */
    public int download(final uploadInfo info, final String path, final IProgressCallBack callBack) {
        if (info == null || info.getHashVal() == null || path == null || path.isEmpty()) {
            return -1;
        }
        final String hash = info.getHashVal();
        if (running.putIfAbsent(hash, false) != null) {
            return 1;
        }
        XExecutorFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int state = ProgressState.FAILED.ordinal();
                try {
                    state = fetch(hash, info.getFileSize(), new File(path), callBack);
                } catch (Exception e) {
                    Logger.logError("IMFileDownLoadMain download " + hash, e);
                } finally {
                    running.remove(hash);
                }
                if (callBack != null && state != ProgressState.LOADING.ordinal()) {
                    callBack.progress(state, state == ProgressState.SUCCESS.ordinal() ? 100 : 0, hash);
                }
            }
        });
        return 0;
    }

    /** Fetches the missing chunks; the final state (SUCCESS, PAUSE or FAILED). */
    private int fetch(String hash, long fileSize, File file, IProgressCallBack callBack) throws Exception {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            long offset = out.length();
            while (offset < fileSize) {
                if (Boolean.TRUE.equals(running.get(hash))) {
                    return ProgressState.PAUSE.ordinal();
                }
                final RemoteData[] chunk = new RemoteData[1];
                IMFileSender.getInstance().sendDownloadChunk(hash, offset, Math.min(CHUNK, fileSize - offset), new IMCallBack() {
                    @Override
                    public void Complete(int command, Object obj) {
                        if (obj instanceof RemoteData) {
                            chunk[0] = (RemoteData) obj;
                        }
                    }

                    @Override
                    public void Error(int code, Object obj) {
                    }
                });
                byte[] bytes = chunk[0] == null ? null : chunk[0].getBytes();
                if (bytes == null || bytes.length == 0) {
                    return ProgressState.FAILED.ordinal();
                }
                int length = (int) Math.min(bytes.length, chunk[0].getContentLength() > 0 ? chunk[0].getContentLength() : bytes.length);
                out.seek(offset);
                out.write(bytes, 0, length);
                offset += length;
                if (callBack != null && offset < fileSize) {
                    callBack.progress(ProgressState.LOADING.ordinal(), (int) (offset * 100 / fileSize), hash);
                }
            }
        }
        return ProgressState.SUCCESS.ordinal();
    }
}
