package com.cyroza.im.model.listener;

/**
 * Result of an IM request: Complete with the result code and the answer, or Error with a code and details.
 */
public interface IMCallBack<T> {
    void Complete(int code, T result);

    void Error(int code, Object detail);
}
