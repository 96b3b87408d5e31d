package com.cyroza.pop.popcomlib;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理Presenter的订阅，detach时一并取消
 */
public class RxManager {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void register(Disposable disposable) {
        add(disposable);
    }

    public void clear() {
        mCompositeDisposable.clear();
    }
}
