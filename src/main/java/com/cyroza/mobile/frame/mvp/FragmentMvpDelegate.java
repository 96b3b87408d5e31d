package com.cyroza.mobile.frame.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** The fragment lifecycle calls an MVP fragment forwards to its delegate. */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onActivityCreated(Bundle savedInstanceState);

    void onAttach(Activity activity);

    void onDetach();

    void onSaveInstanceState(Bundle outState);
}
