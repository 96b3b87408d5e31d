/*
 * Subscribes a subscriber to an RxJava observable so that the work and the unsubscription run on
 * the IO scheduler, while the subscriber's callbacks arrive on the Android main thread.
 */
package com.cyroza.im.common.http.im;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des:rx链式请求辅助类
 */
public class RxHttpRequestHelper {

    public static <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        applySchedulers(observable, subscriber);
    }


    private static <T> void applySchedulers(Observable<T> observable, Subscriber<T> subscriber){
        // 设置调度线程后订阅
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
