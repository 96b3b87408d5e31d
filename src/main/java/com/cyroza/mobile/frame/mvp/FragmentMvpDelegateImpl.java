package com.cyroza.mobile.frame.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Creates the presenter when the fragment's view is created and attaches the view; detaches it when the view is
 * destroyed. With keepPresenterInstance a presenter already set is reused.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

    protected final Fragment fragment;
    protected final MvpDelegateCallback<V, P> callback;
    protected final boolean keepPresenterInstance;
    protected final boolean keepPresenterOnBackstack;

    public FragmentMvpDelegateImpl(Fragment fragment, MvpDelegateCallback<V, P> callback,
                                   boolean keepPresenterInstance, boolean keepPresenterOnBackstack) {
        if (fragment == null || callback == null) {
            throw new NullPointerException("fragment and callback must not be null");
        }
        this.fragment = fragment;
        this.callback = callback;
        this.keepPresenterInstance = keepPresenterInstance;
        this.keepPresenterOnBackstack = keepPresenterOnBackstack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        P presenter = keepPresenterInstance ? callback.getPresenter() : null;
        if (presenter == null) {
            presenter = callback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("createPresenter() returned null in " + fragment);
            }
            callback.setPresenter(presenter);
        }
        presenter.attachView(callback.getMvpView());
    }

    @Override
    public void onDestroyView() {
        P presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        if (!keepPresenterOnBackstack) {
            callback.setPresenter(null);
        }
    }

    // The presenter lives from the view's creation to its destruction: the other lifecycle calls change nothing.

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
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
