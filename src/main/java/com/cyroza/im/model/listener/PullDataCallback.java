package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.PullConversionResult;

/**
 * Outcome of pulling the conversation list from the server.
 */
public interface PullDataCallback {
    void onSuccess(PullConversionResult result);

    void failure(Throwable e);
}
