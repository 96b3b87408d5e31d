package com.cyroza.im.common.http.im;

import com.cyroza.im.manager.mutils.Logger;

import rx.Subscriber;

/**
 * Subscriber of one HTTP answer: callers handle onNext; an error is logged unless they override onError.
 */
public abstract class CommonResponse<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError("CommonResponse request failed", e);
    }
}
