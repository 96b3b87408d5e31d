/*
 * Download callbacks: byte progress, then either the saved file path or an exception.
 */
package com.cyroza.im.common.http.listener;

/**
 * des:下载监听类
 */
public interface DownloadListener {

    void onProgress(long currentBytes, long totalBytes);

    void onSuccess(String filePath);

    void onFailure(Exception exception);
}
