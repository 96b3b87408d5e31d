package com.cyroza.mobile.core.rx;

/**
 * Result callback of an asynchronous load: {@link #onSuccess} with the data, {@link #onError} with a server or
 * business error code and message, {@link #onFailure} with a thrown error. Subclasses override what they handle.
 */
public abstract class SubscriberResult<T> {

    public void onSuccess(T t) {
    }

    public void onError(int code, String message) {
    }

    public void onFailure(Throwable throwable) {
    }
}
