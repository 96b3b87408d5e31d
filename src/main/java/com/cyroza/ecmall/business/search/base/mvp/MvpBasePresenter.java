package com.cyroza.ecmall.business.search.base.mvp;

import java.lang.ref.WeakReference;

/** A presenter of the mall's screens: holds its view weakly and loads the screen's data. */
public abstract class MvpBasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public abstract void loadData(boolean pullToRefresh);
}
