package com.cyroza.smart.net;

/**
 * Result of a meeting-service request.
 */
public interface NetCallBack<T> {

    void onSuccess(String code, int extra, T data);

    void onFail(String message);
}
