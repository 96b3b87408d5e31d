package com.cyroza.im.model.listener;

/**
 * Progress and outcome of an attachment upload.
 */
public interface HttpListener {
    void transferred(long transferred, long total);

    void transferFinished(int code, String url, String msg);

    void transferFailed(int code, String msg);
}
