package com.cyroza.mobile.frame.mvp;

/** What an MVP delegate needs from its activity or fragment. */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
