package com.cyroza.im.common.http.downloadandupload.listener;

/**
 * 自定义进度监听接口
 */
public interface ProgressListener {
    /**
     * @param currentBytes  当前读取字节长度
     * @param contentLength 总字节长度
     * @param done          是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
