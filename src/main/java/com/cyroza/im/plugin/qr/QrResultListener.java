package com.cyroza.im.plugin.qr;

public interface QrResultListener<T> {
    void onSuccess(T result);
}
