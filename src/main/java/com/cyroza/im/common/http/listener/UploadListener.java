/*
 * Upload callbacks: byte progress, then either the typed response body or an exception.
 */
package com.cyroza.im.common.http.listener;

/**
 * des:上传监听类
 */
public interface UploadListener<T> {

    void onProgress(long currentBytes, long totalBytes);

    void onSuccess(T responseBody);

    void onFailure(Exception exception);
}
