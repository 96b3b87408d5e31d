package com.cyroza.mobile.frame.mvp;

import android.os.Bundle;
import android.view.View;

/** The fragment lifecycle calls an MVP fragment forwards to its delegate. */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();
}
