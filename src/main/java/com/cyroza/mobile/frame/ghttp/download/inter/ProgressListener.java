/*
 * Receives cumulative download progress from ProgressResponseBody, and also declares callbacks for
 * a call's response and failure.
 */
package com.cyroza.mobile.frame.ghttp.download.inter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 进度监控接口
 *
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
    void onResponse(Call call, Response response);
    void onFailure( Call call, IOException e);
}
