/*
 * Adapts a Reactive Streams subscriber of HttpResult values to two abstract callbacks; in this
 * class only errors are forwarded, to _onError, while subscribe, next and complete signals do
 * nothing.
 */
package com.cyroza.pop.popcomlib.helper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * File Description:统一Result过滤数据
 */

public  abstract class HttpResultConsumer<T> implements Subscriber<HttpResult<T>> {


    @Override
    public void onSubscribe(Subscription s) {

    }

    @Override
    public void onNext(HttpResult<T> t) {

    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {

    }


    public abstract void onSuccess(T t);

    public abstract void _onError(Throwable e);
}
