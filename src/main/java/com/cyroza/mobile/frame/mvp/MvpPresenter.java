package com.cyroza.mobile.frame.mvp;

/** A presenter of the MVP pattern, attached to one view at a time. */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
