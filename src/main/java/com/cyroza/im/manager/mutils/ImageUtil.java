/*
 * Builds per-user and download folders under the app cache folder, and copies a video on a
 * background thread before writing a PNG of one of its frames. The File-returning helpers each
 * resolve FileUtil.getAppCacheFolder() and create the folder with mkdirs when it is absent. They
 * return null when the cache folder is unavailable or an exception is thrown.
 * copyVideoAndCreateThumb queues one task that copies the source to videoPath, reads a frame from
 * videoPath, writes it to videoThumbPath and then reports to the callback from that worker thread.
 */
package com.cyroza.im.manager.mutils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.thread.XExecutorFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//图片工具类
public class ImageUtil {
    //获取指定用户某子目录的缓存目录
    public static File getUserCacheDir(String childFolder) {
        File cacheDir = null;
        try {
            String appCacheFolder = FileUtil.getAppCacheFolder();
            if (appCacheFolder != null) {
                // The user id from PreferenceCache becomes a folder and childFolder a dot-prefixed
                // subfolder inside it, so uid 42 with childFolder "img" yields <cache>/42/.img.
                cacheDir = new File(appCacheFolder, (PreferenceCache.getInstance().getImUid() + File.separator + "." + childFolder));
                if (!cacheDir.exists()) {
                    // mkdirs also creates the missing uid parent folder in the same call.
                    cacheDir.mkdirs();
                }
            }

            return cacheDir;
        } catch (Exception e) {
            Logger.logError(" exception e: ", e);
            return null;
        }
    }

    //获取下载图片目录的路径
    public static String getDownloadDirPath() {
        // Only builds the path string, ending with a separator, and creates nothing on disk,
        // unlike getDownloadDir; appending a file name gives <cache>/GoMeDownLoad/<name>.
        return FileUtil.getAppCacheFolder() + File.separator + "GoMeDownLoad" + File.separator;
    }

    //获取下载图片的目录
    public static File getDownloadDir() {
        File downloadDir = null;
        try {
            String appCacheFolder = FileUtil.getAppCacheFolder();
            if (appCacheFolder != null) {
                String dirpath = "GoMeDownLoad";
                // Same folder name as getDownloadDirPath, so both refer to the same location.
                downloadDir = new File(appCacheFolder, dirpath);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
            }
        } catch (Exception e) {
            Logger.logError(" exception e: ", e);
            return null;
        }
        return downloadDir;
    }

    //获取存储图片的文件盒子
    public static File getCacheFileBox(String boxName, long userId) {
        File fileBox = null;
        try {
            String myCacheFolder = FileUtil.getAppCacheFolder();
            if (myCacheFolder != null) {
                // Same layout as getUserCacheDir but with the caller's userId, e.g. userId 7 and
                // boxName "thumb" gives <cache>/7/.thumb.
                fileBox = new File(myCacheFolder, (userId + File.separator + "." + boxName));
                Logger.logDebug("createCacheFileBox folder:" + fileBox);
                // 检查图片目录是否存在.
                if (!fileBox.exists()) {
                    fileBox.mkdirs();
                }
            }
        } catch (Exception e) {
            Logger.logError(" exception e: ", e);
            return null;
        }

        return fileBox;
    }

    /**
     * Copies localVideoPath to videoPath and saves a PNG thumbnail to videoThumbPath, all on an
     * executor thread, and returns at once. Existing files at either target are overwritten. On
     * success copy_success receives the source path, the thumbnail path and videoAttachId. Any
     * exception that escapes the inner handlers calls copy_failed instead.
     */
    public static void copyVideoAndCreateThumb(final String localVideoPath,
                                               final String videoAttachId,
                                               final String videoPath,
                                               final String videoThumbPath,
                                               final ICopyVideoInThreadCallback copyVideoInThreadCallback) {

        // 在线程池中复制视频并生成缩略图
        XExecutorFactory.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Everything the inner catches do not handle, such as a failed open of the
                        // source or a missing frame, ends in the catch at the bottom and turns
                        // into copy_failed.
                        try {
                            //////////1.复制文件，从上传文件路径，存储到一个指定的路径
                            File inputFile = new File(localVideoPath);
                            //////1.1从原来的上传的view上传的文件路径，复制一个文件存到指定的路径下面
                            if (inputFile.exists()) {
                                // When the source file is absent the copy is skipped, and the
                                // thumbnail step still reads videoPath, which then must already
                                // exist.
                                InputStream inputStream = null;
                                FileOutputStream fileOutputStream = null;
                                int length = -1;

                                // If this open fails, the exception goes straight to the outer
                                // catch, before the finally below is entered.
                                inputStream = new FileInputStream(localVideoPath);
                                try {
                                    fileOutputStream = new FileOutputStream(videoPath);
                                    // Bytes move in 1444-byte chunks, and read returns how many
                                    // were filled, so a 3000-byte file takes writes of 1444, 1444
                                    // and 112.
                                    byte[] buffer = new byte[1444];

                                    while ((length = inputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, length);
                                    }
                                } finally {
                                    if (fileOutputStream != null) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (Exception e) {
                                            Logger.logError(" exception e: ", e);
                                        }
                                    }
                                    // The input stream is closed even when opening the output file
                                    // threw, because it was opened before this try.
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                        Logger.logError(" exception e: ", e);
                                    }
                                }
                            }
                            //////// 2.创建第一帧的图片，存储到videoThumbPath
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            Bitmap bitmap;
                            try {
                                mmr.setDataSource(videoPath);
                                // Time 0 with OPTION_CLOSEST_SYNC asks for the sync frame nearest
                                // the start; the result can be null when no frame can be decoded.
                                bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            } finally {
                                try {
                                    // Release frees the retriever's native resources whether or
                                    // not a frame was read.
                                    mmr.release();
                                } catch (Exception e) {
                                    Logger.logError(" exception e: ", e);
                                }
                            }
                            File file = new File(videoThumbPath);

                            try {
                                // A failure here is only logged; the open below still tries to
                                // create or truncate the file.
                                file.createNewFile();
                            } catch (IOException e) {
                                Logger.logError(" exception e: ", e);
                            }

                            FileOutputStream fos = null;

                            try {
                                fos = new FileOutputStream(videoThumbPath);
                            } catch (FileNotFoundException e) {
                                Logger.logError(" exception e: ", e);
                            }

                            try {
                                // PNG is lossless, so the quality value 90 has no effect. A null
                                // bitmap or null fos throws here and is caught by the outer
                                // handler, not by the IOException catch.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                fos.flush();
                            } catch (IOException e) {
                                Logger.logError(" exception e: ", e);
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        Logger.logError(" exception e: ", e);
                                    }
                                }
                            }

                            // 回调方法，如果创建第一帧成功，否则在外层捕获
                            copyVideoInThreadCallback.copy_success(localVideoPath, videoThumbPath, videoAttachId);

                        } catch (Exception e) {
                            // Like copy_success, this callback runs on the executor's thread, not
                            // the caller's.
                            copyVideoInThreadCallback.copy_failed();
                            Logger.logError(" exception e: ", e);
                        }
                    }
                });

    }


}
