/*
 * Filters custom expression responses before they reach the wrapped subscriber. onNext passes a
 * response on only when it is non-null, has code 0 and has non-null data; each other case becomes
 * onError with a RuntimeException. Errors are forwarded unchanged and completion is not forwarded,
 * while a null wrapped subscriber turns every call into a no-op.
 */
package com.cyroza.im.chat.customexpression.request;

import com.cyroza.im.common.http.im.model.BaseData;

import rx.Subscriber;

/**
 * 表情配置http请求接口统一处理
 */
public class ExpressionCommonSubscriber<T extends BaseData> extends Subscriber<T> {
    private Subscriber subscriber;

    public ExpressionCommonSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (subscriber != null) {
            subscriber.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("response is null"));
            }
        } else if (t.getCode() != 0) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("response code error"));
            }
        } else if (t.getData() == null) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("response data is null"));
            }
        } else {
            if (subscriber != null) {
                subscriber.onNext(t);
            }
        }
    }
}
