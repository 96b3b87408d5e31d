/*
 * Passes every activity lifecycle callback to an ActivityMvpDelegate, which is built on first use
 * with this activity as both callback and view. The presenter accessors required by that callback
 * read and write the presenter field. Each override calls super before the delegate. The activity
 * registers with the EventProxy event bus in onCreate and unregisters in onDestroy, so its
 * subscriptions last as long as the activity instance.
 */
package com.cyroza.ecmall.business.base.ui;

import android.os.Bundle;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.mobile.frame.mvp.ActivityMvpDelegate;
import com.cyroza.mobile.frame.mvp.ActivityMvpDelegateImpl;
import com.cyroza.mobile.frame.mvp.MvpDelegateCallback;
import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.mx.engine.event.EventProxy;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbsSubActivity implements MvpDelegateCallback<V, P>, MvpView {

    protected ActivityMvpDelegate mvpDelegate;
    protected P presenter;
    protected boolean retainInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过 EventProxy 注册事件订阅
        EventProxy.getDefault().register(this);
        // This is normally the first call to getMvpDelegate, so the delegate is built here, after
        // the superclass setup and the event registration.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通过 EventProxy 注销事件订阅
        EventProxy.getDefault().unregister(this);
        // The delegate hears of destruction only after super.onDestroy and the event
        // unregistration have both run.
        getMvpDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getMvpDelegate().onContentChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getMvpDelegate().onPostCreate(savedInstanceState);
    }

    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            // Built lazily, so whichever callback reaches here first creates it; the final true is
            // passed to the delegate unchanged.
            mvpDelegate = new ActivityMvpDelegateImpl<V, P>(this, this, true);
        }
        return mvpDelegate;
    }

    @Override
    public abstract P createPresenter();

    @Override
    public V getMvpView() {
        // Unchecked cast: it holds only when the concrete subclass implements V, otherwise a
        // ClassCastException appears where the result is used as V.
        return (V) this;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

}
