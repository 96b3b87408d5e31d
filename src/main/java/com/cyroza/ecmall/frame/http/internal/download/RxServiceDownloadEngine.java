/*
 * Drives background downloads for a list of requests through the shared RxDownload instance held
 * by RxDownloadManager. The Builder supplies the list, and each request's download URL is the key
 * for every lookup, receiver and start. initServiceData logs each URL's download record and
 * forwards the merged status stream of all URLs to the optional listener. start launches each
 * download on the io scheduler. Every subscription goes into one CompositeSubscription, so
 * clearSubscript stops them all together.
 */
package com.cyroza.ecmall.frame.http.internal.download;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description：Rx后台下载引擎
 */
public class RxServiceDownloadEngine {

    /**
     * Shared by every operation; each item's download URL is what the record, receiver, start,
     * pause and cancel calls are keyed on.
     */
    public List<DownLoadReqBean> downLoadReqBeanArray;
    /**
     * clear() on this composite unsubscribes everything it holds but leaves it usable, so later
     * calls can still add subscriptions.
     */
    private CompositeSubscription mSubscriptions;

    private RxServiceDownloadEngine(Builder builder) {
        this.downLoadReqBeanArray = builder.downLoadReqBeanArray;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Read and null-checked at each event, so events that arrive while no listener is set are
     * dropped.
     */
    private RxDownloadListener rxDownloadListener;

    public void setRxDownloadListener(RxDownloadListener rxDownloadListener) {
        this.rxDownloadListener = rxDownloadListener;
    }

    /**
     * Receives the merged status events of all URLs registered in initServiceData.
     */
    public interface RxDownloadListener {
        void onStart();

        void onCompleted();

        void onError(Throwable e);

        void onNext(DownloadStatus status);
    }

    /**
     * 查询下载记录并注册下载状态监听
     */
    public void initServiceData() {
        // flatMap merges the per-URL record lookups, so records arrive in the order the lookups
        // finish, not in list order.
        Observable observable2 = Observable.from(downLoadReqBeanArray).flatMap(new Func1<DownLoadReqBean, Observable<?>>() {
            @Override
            public Observable<?> call(DownLoadReqBean downLoadReqBean) {
                return RxDownloadManager.getInstance().getRxDownload().getDownloadRecord(downLoadReqBean.getDownloadUrl());
            }
        });

        // Records are only logged here; nothing else reacts to the flag.
        Subscription subscription1 = observable2.subscribe(new Action1<DownloadRecord>() {

            @Override
            public void call(DownloadRecord downloadRecord) {
                int flag = downloadRecord.getDownloadFlag();
                Log.e("rxServicedownload", "registerReceiver flag=" + flag);
            }
        });

        // One receiver per URL, merged by flatMap. The merged stream completes only after every
        // per-URL stream completes, and an error from any one of them ends the whole stream.
        Observable observable = Observable.from(downLoadReqBeanArray).flatMap(new Func1<DownLoadReqBean, Observable<?>>() {
            @Override
            public Observable<?> call(DownLoadReqBean downLoadReqBean) {
                return RxDownloadManager.getInstance().getRxDownload().registerReceiver(downLoadReqBean.getDownloadUrl());
            }
        });

        Subscription subscription = observable.subscribe(new Subscriber<DownloadStatus>() {
            @Override
            public void onCompleted() {
                if (rxDownloadListener != null)
                    rxDownloadListener.onCompleted();
            }


            @Override
            public void onError(Throwable e) {
                if (rxDownloadListener != null)
                    rxDownloadListener.onError(e);
            }

            @Override
            public void onNext(DownloadStatus s) {
                if (rxDownloadListener != null)
                    rxDownloadListener.onNext(s);
            }
        });
        // Both subscriptions are kept so clearSubscript can stop the logging and the status
        // forwarding.
        mSubscriptions.add(subscription1);
        mSubscriptions.add(subscription);
    }


    /**
     * 开启下载
     */
    public void start() {

        // Fails fast when the Builder was never given a list, before Observable.from is called on
        // it.
        if (downLoadReqBeanArray == null) {
            throw new RuntimeException("downLoadReqBeanArray is null");
        }
        // subscribeOn(io) keeps the per-request setup off the calling thread, and emissions are
        // delivered on the Android main thread.
        Observable observable = Observable.from(downLoadReqBeanArray).flatMap(new Func1<DownLoadReqBean, Observable<?>>() {
            @Override
            public Observable<?> call(DownLoadReqBean downLoadReqBean) {

                // Each request is wrapped with just and passed through the service transformer,
                // together with its URL, save name and save path.
                return Observable.just(downLoadReqBean).compose(RxDownloadManager.getInstance().getRxDownload().transformServiceNoReceiver(downLoadReqBean.getDownloadUrl(),
                        downLoadReqBean.getSaveName(), downLoadReqBean.getSavePath()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Emitted values are ignored; the subscribe itself is what sets the cold observable
        // running and so starts the downloads.
        Subscription temp = observable.subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
        mSubscriptions.add(temp);
    }

    /**
     * 暂停
     */
    private void pause() {

        // Issues one pause per request URL and keeps each resulting subscription for
        // clearSubscript.
        Observable.from(downLoadReqBeanArray).subscribe(new Action1<DownLoadReqBean>() {
            @Override
            public void call(DownLoadReqBean downLoadReqBean) {

                Subscription subscription = RxDownloadManager.getInstance().getRxDownload().pauseServiceDownload(downLoadReqBean.getDownloadUrl())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {

                            }
                        });
                mSubscriptions.add(subscription);
            }
        });
    }

    /**
     * 取消下载
     */
    private void cancel() {
        // Issues one cancel per request URL and keeps each resulting subscription for
        // clearSubscript.
        Observable.from(downLoadReqBeanArray).subscribe(new Action1<DownLoadReqBean>() {
            @Override
            public void call(DownLoadReqBean downLoadReqBean) {
                Subscription subscription = RxDownloadManager.getInstance().getRxDownload().cancelServiceDownload(downLoadReqBean.getDownloadUrl())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {

                            }
                        });
                mSubscriptions.add(subscription);
            }
        });
    }

    /**
     * 销毁
     */
    public void clearSubscript() {
        // Unsubscribes all tracked work, such as status forwarding, record logging and pending
        // start, pause or cancel calls.
        mSubscriptions.clear();
    }

    /**
     * The two list setters write the same field, so whichever is called last wins.
     */
    public static final class Builder {
        private List<DownLoadReqBean> downLoadReqBeanArray;

        public Builder() {
        }

        /**
         * Copies the varargs into a new list. With no arguments the list is empty, and start then
         * does nothing.
         */
        public Builder downLoadReqBeanArray(DownLoadReqBean... val) {
            downLoadReqBeanArray = new ArrayList<>();
            for (int i = 0; i < val.length; i++) {
                DownLoadReqBean downloadReqBean = val[i];
                downLoadReqBeanArray.add(downloadReqBean);
            }
            return this;

        }

        public Builder downLoadReqBeanList(List<DownLoadReqBean> downLoadReqBeanList) {
            // Keeps the caller's list itself, so later changes to it are seen by the engine.
            // Passing null here makes start throw.
            downLoadReqBeanArray = downLoadReqBeanList;
            return this;

        }


        public RxServiceDownloadEngine build() {
            return new RxServiceDownloadEngine(this);
        }
    }

}
