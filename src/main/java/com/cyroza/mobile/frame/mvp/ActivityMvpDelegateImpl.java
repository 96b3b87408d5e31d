package com.cyroza.mobile.frame.mvp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Creates the presenter in onCreate and attaches the view; detaches it in onDestroy. With keepPresenterInstance
 * a presenter already set (e.g. by the host) is kept instead of a new one.
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements ActivityMvpDelegate<V, P> {

    protected final Activity activity;
    protected final MvpDelegateCallback<V, P> callback;
    protected final boolean keepPresenterInstance;

    public ActivityMvpDelegateImpl(Activity activity, MvpDelegateCallback<V, P> callback, boolean keepPresenterInstance) {
        if (activity == null || callback == null) {
            throw new NullPointerException("activity and callback must not be null");
        }
        this.activity = activity;
        this.callback = callback;
        this.keepPresenterInstance = keepPresenterInstance;
    }

    @Override
    public void onCreate(Bundle bundle) {
        P presenter = keepPresenterInstance ? callback.getPresenter() : null;
        if (presenter == null) {
            presenter = callback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("createPresenter() returned null in " + activity);
            }
            callback.setPresenter(presenter);
        }
        presenter.attachView(callback.getMvpView());
    }

    @Override
    public void onDestroy() {
        P presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }
}
