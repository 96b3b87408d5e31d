/*
 * Connects BaseFragment to an MVP framework by passing each lifecycle callback to one
 * FragmentMvpDelegate, built lazily on first use. Each override calls super first and then the
 * delegate, so BaseFragment's own work, such as inflation and dismissing the dialog, runs before
 * the delegate sees the event. The fragment serves as its own MvpView and delegate callback,
 * subclasses build the presenter in createPresenter, and the presenter field is written only
 * through setPresenter.
 */
package cn.cyroza.staff.buss.base.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyroza.mobile.frame.mvp.FragmentMvpDelegate;
import com.cyroza.mobile.frame.mvp.FragmentMvpDelegateImpl;
import com.cyroza.mobile.frame.mvp.MvpDelegateCallback;
import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

/**
 * Fragment的基类
 *
 */

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V> > extends BaseFragment implements MvpDelegateCallback<V, P>, MvpView {

    protected P presenter;

    protected FragmentMvpDelegate<V, P> mvpDelegate;

    /**
     * Lazy creation lets whichever lifecycle method runs first, including onAttach before
     * onCreate, get a ready delegate.
     */
    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegateImpl<>(this, this, true, true);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        // Null until setPresenter is called.
        return presenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast; it holds only when the concrete subclass implements V.
        return (V) this;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    /**
     * Fragment.onAttach(Context) calls this Activity overload from inside super, so the delegate
     * is notified before BaseFragment assigns mContext.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    /**
     * Redeclared abstract so each concrete subclass must build its own presenter.
     */
    @Override
    public abstract P createPresenter();
}
