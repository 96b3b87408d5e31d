package com.cyroza.pop.popcomlib.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的线程切换：在io线程请求，在主线程回调
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return rxSchedulerHelper();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return rxSchedulerHelper();
    }

    public static <T> ObservableTransformer<T, T> handleResult() {
        return rxSchedulerHelper();
    }
}
