/*
 * Streams a file to IMFileSender in packets of up to 30 KB, resuming from a given byte offset and
 * reporting progress, success or failure through the caller's IMCallBack. uploadFile reads the
 * file with RandomAccessFile, hands each packet to sender.sendUploadData, and advances progress
 * only when that call's callback has marked the packet as accepted. The fields stopped and
 * uploadSuccess are shared by the read loop, the per-packet callback and stop(). The state field
 * gates entry: uploadFile sets it to FILE_SUCCESS as a busy mark and no path in it sets it back,
 * so stop() or reset() must run before another upload is accepted.
 */
package com.cyroza.im.filemanager.fileconnect.uploadfile;

import com.cyroza.im.filemanager.fileconnect.IMFileSender;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.listener.IMCallBack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IMFileUpload {
    /**
     * Packet size in bytes, 30720; a 100000-byte file goes out as three full packets and a last
     * one of 7840 bytes.
     */
    private static final int MAX_SIZE = 1024*30; //传输数据包大小 1024*30

    private IMFileSender sender = null;
    private IMCallBack callback;
    /**
     * Set by stop() or by a failed packet; it makes the read loop break and makes the packet
     * callback ignore late results.
     */
    private boolean stopped = false;

    private static final int FILE_UPLOADING  = 1;
    private static final int FILE_SUCCESS = 2;
    private static final int FILE_FAIL = 3;

    /**
     * FILE_UPLOADING is the initial and reset value, FILE_SUCCESS is set on entry to uploadFile,
     * and FILE_FAIL is set by stop(); only FILE_SUCCESS makes uploadFile refuse a call.
     */
    private int state = FILE_UPLOADING; //没有上传文件
    /**
     * Written by the per-packet callback and read right after sendUploadData returns.
     */
    private boolean uploadSuccess = false; //是否发送数据包成功

    public IMFileUpload(IMFileSender sender) {
        this.sender = sender;
    }

    /**
     * True exactly while state is FILE_SUCCESS, which uploadFile sets on entry, so it reports
     * whether an upload has claimed this object and not yet been released by stop() or reset().
     */
    public boolean isUploading() {
        return state == FILE_SUCCESS;
    }

    /**
     * @param file 上传文件
     * @return 是否返回成功，0 成功（包括已上传完成），-1 失败
     * @Description: 上传文件
     */
    public int uploadFile(final File file,final String hashVal, long completesize, IMCallBack callback) {
        // A call made while state is FILE_SUCCESS is refused; any other state is taken over.
        if (state == FILE_SUCCESS) {
            return -1;
        } else {
            state = FILE_SUCCESS;
        }

        this.callback = callback;
        if (file != null && file.exists()) {
            long filesize = file.length();
            Logger.logDebug("sendFileMessage file allsize is :" + filesize);
            //当文件已上传的量和已该文件的大小一致，则表示该文件已上传完毕
            if (filesize == completesize) {
                //回调上传完成。-1表示上传进度不用处理
                notifyCallback(FILE_SUCCESS, hashVal, -1);
                Logger.logDebug("sendFileMessage file has uploaded..." + completesize + " return...");
                return 0;

            } else if (filesize < completesize) {
                Logger.logDebug("sendFileMessage file has uploaded > allSize (filesize) error");
                return -1;
            }

            RandomAccessFile raf = null;
            // Cleared before the loop so that a stop() from an earlier upload does not end this
            // one at once.
            stopped = false;
            uploadSuccess = false;
            try {
                raf = new RandomAccessFile(file, "r");
                byte[] packet;
                int readfile, completeSize; //completeSize 已处理文件字节数

                // Resume example: completesize 61440 of a 100000-byte file seeks to byte 61440 and
                // then sends 30720 and 7840 bytes.
                if (completesize > 0 && completesize < filesize) { //表示该文件上次已发送了
                    raf.seek(completesize);
                    completeSize = (int) completesize;
                    Logger.logDebug("sendFileMessage file uploaded completesize is :" + completesize);
                } else {
                    completeSize = 0;//记录当前文件，已经发送多少byte数据
                }

                byte[] bytes = new byte[MAX_SIZE];

                while((readfile=raf.read(bytes))!=-1) {
                    // Copies only the bytes actually read, so the last, shorter packet carries no
                    // stale bytes from the reused buffer.
                    packet = new byte[readfile];
                    System.arraycopy(bytes, 0, packet, 0, readfile);
                    // Cleared for each packet so that an earlier packet's acceptance cannot count
                    // for this one.
                    uploadSuccess = false;

                    sender.sendUploadData(hashVal, readfile, packet, new IMCallBack() {
                        @Override
                        public void Complete(int code, Object object) {
                            //当点击了暂停的时候，该回调不处理
                            if (stopped) {
                                uploadSuccess = false;
                                return;
                            }

                            // Only a Complete with code 31 and an uploadInfo payload is examined;
                            // result 0 marks the packet accepted, and any other result stops the
                            // upload and reports FILE_FAIL with progress 0.
                            if (code == 31&&object instanceof uploadInfo) {
                                uploadInfo extra = (uploadInfo) object;
                                if (extra.getResult() == 0) {
                                    uploadSuccess = true;
                                } else {
                                    uploadSuccess = false;
                                    stopped = true;
                                    notifyCallback(FILE_FAIL, hashVal, 0);
                                }
                                Logger.logError("beginUploadFile complete hashval:" + extra.getHashVal() + " result:" + extra.getResult());
                            }
                        }

                        // Any error ends the upload with FILE_FAIL, unless stop() came first, in
                        // which case it is silent.
                        @Override
                        public void Error(int code, Object object) {
                            uploadSuccess = false;
                            //当点击了暂停的时候，该回调不处理
                            if (stopped) {
                                return;
                            }
                            stopped = true;
                            notifyCallback(FILE_FAIL, hashVal, 0);
                        }
                    });

                    // Read as soon as sendUploadData returns, so a packet counts only if its
                    // callback has already set uploadSuccess by then. Example: filesize 100000 and
                    // a first packet of 30720 give (30720 / 100000.0) * 100 = 30.72, reported as
                    // 30.
                    if (uploadSuccess) {
                        completeSize += readfile;
                        int progress = (int) ((completeSize / (double) filesize) * 100);
                        //回调上传进度，progress 表示进度（最大100）
                        notifyCallback(FILE_UPLOADING, hashVal, progress);
                        Logger.logDebug("sendFileMessage beginUploadPacket readfile completesize:" + completeSize
                                + " progress:" + progress
                                + " filesize:" + filesize);
                    }

                    //当点击了暂停之后，跳出读文件的操作
                    if (stopped) {
                        break;
                    }
                }

                //文件全部发送完成。则本次发送文件完成。
                if (completeSize == filesize) {
                    //回调上传完成。-1表示上传进度不用处理
                    notifyCallback(FILE_SUCCESS, hashVal, -1);
                }
                // Returns 0 whether the loop finished, was stopped or hit a rejected packet;
                // FILE_SUCCESS was sent just above only when completeSize reached filesize.
                return 0;

            } catch (Exception e) {
                // Open and read failures are printed and fall through to return -1, with no
                // FILE_FAIL callback.
                e.printStackTrace();
            } finally {
                // Runs on every path out of the try, including the return 0, so the file is closed
                // once reading starts.
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Reached for a null or missing file, or after an exception.
        return -1;
    }

    /**
     * 暂停
     */
    public void stop() {
        // FILE_FAIL lets a new uploadFile call start, and stopped makes a running loop break after
        // its current packet.
        state = FILE_FAIL;
        stopped = true;
    }


    public void reset() {
        state = FILE_UPLOADING;
    }

    /**
     * FILE_UPLOADING sends String[]{hash, progress}; FILE_SUCCESS and FILE_FAIL send only the hash
     * and ignore progress. Nothing is sent when no callback is set.
     */
    private void notifyCallback(int code, String hashval, int progress) {
        if (callback != null) {
            if (code == FILE_UPLOADING) {
                String[] ret = {hashval, String.valueOf(progress)};
                callback.Complete(FILE_UPLOADING, ret);
            } else if (code == FILE_SUCCESS) {
                callback.Complete(FILE_SUCCESS, hashval);
            } else if (code == FILE_FAIL) {
                callback.Complete(FILE_FAIL, hashval);
            }
        }
    }
}
