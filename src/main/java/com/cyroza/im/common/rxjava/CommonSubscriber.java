/*
 * RxJava Subscriber whose onCompleted does nothing, leaving subclasses to implement onNext and
 * onError.
 */
package com.cyroza.im.common.rxjava;

import rx.Subscriber;

public abstract class CommonSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }
}
