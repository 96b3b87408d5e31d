package com.mx.framework;

import com.mx.framework.model.UseCaseManager;
import com.mx.framework.viewmodel.ViewModelFactory;

/**
 * A feature module: owns the use cases it registers and the factory that builds its view models.
 */
public abstract class Module {
    private final UseCaseManager useCaseManager = new UseCaseManager();
    private final ViewModelFactory viewModelFactory = new ViewModelFactory(this);
    private boolean started;

    public UseCaseManager getUserCaseManager() {
        return useCaseManager;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    /**
     * Starts the module once; later calls do nothing.
     */
    public void moduleOnStart(UseCaseManager manager) {
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
        }
        onStart(manager);
    }

    protected abstract void onStart(UseCaseManager manager);
}
