/*
 * Callbacks for the outcome of one asynchronous crash upload.
 */
package com.cyroza.mobile.frame.gcrash.uploadlog;

/**
 * desc : 上传结果返回回调
 */

public interface UploadCallBack {
    void onSuccess(String result);

    void onFailded(String error);
}
