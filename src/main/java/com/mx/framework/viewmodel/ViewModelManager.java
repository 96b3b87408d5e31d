package com.mx.framework.viewmodel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The view models of one screen. It passes the screen's lifecycle on to them; a view model added
 * late is first brought to the state the screen is in.
 */
public class ViewModelManager {
    private static final int INITIAL = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;
    private static final int DESTROYED = 4;

    private final List<ViewModel> viewModels = new ArrayList<>();
    private int state = INITIAL;
    private Bundle savedInstanceState;

    public void addViewModel(ViewModel viewModel) {
        if (viewModel == null || viewModels.contains(viewModel)) {
            return;
        }
        viewModels.add(viewModel);
        if (state >= CREATED && state < DESTROYED) {
            viewModel.onCreate(savedInstanceState);
        }
        if (state >= STARTED && state < DESTROYED) {
            viewModel.onStart();
        }
        if (state == RESUMED) {
            viewModel.onResume();
        }
    }

    public void removeViewModel(ViewModel viewModel) {
        if (viewModels.remove(viewModel) && state >= CREATED && state < DESTROYED) {
            viewModel.onDestroy();
        }
    }

    /** The first added view model of that class (or a subclass of it), or null. */
    @SuppressWarnings("unchecked")
    public <T> T getViewModel(Class<T> viewModelClass) {
        for (ViewModel viewModel : viewModels) {
            if (viewModel.getClass() == viewModelClass) {
                return (T) viewModel;
            }
        }
        for (ViewModel viewModel : viewModels) {
            if (viewModelClass.isInstance(viewModel)) {
                return (T) viewModel;
            }
        }
        return null;
    }

    public List<ViewModel> getAllModel() {
        return new ArrayList<>(viewModels);
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        state = CREATED;
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        state = STARTED;
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onStart();
        }
    }

    public void onResume() {
        state = RESUMED;
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onResume();
        }
    }

    public void onPause() {
        state = STARTED;
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onPause();
        }
    }

    public void onStop() {
        state = CREATED;
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onStop();
        }
    }

    public void onDestroy() {
        state = DESTROYED;
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onDestroy();
        }
        viewModels.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ViewModel viewModel : getAllModel()) {
            viewModel.onSaveInstanceState(outState);
        }
    }
}
