package com.mx.tmp.common.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mx.framework.viewmodel.ViewModel;

/**
 * A view model that follows the lifecycle of the screen it is made for (a LifecycleOwner): its
 * onCreate runs once the screen's onCreate has finished, and onDestroy when the screen goes (unless the screen has
 * added it to its ViewModelManager, which then calls them, once).
 */
public abstract class GBaseLifecycleViewModel extends ViewModel implements LifecycleEventObserver {
    protected GBaseLifecycleViewModel() {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (getActivity() != null && getActivity().getViewModelManager().getAllModel().contains(this)) {
            // the screen's ViewModelManager already passes its lifecycle on
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
            }
            return;
        }
        switch (event) {
            case ON_CREATE:
                onCreate((Bundle) null);
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }
}
