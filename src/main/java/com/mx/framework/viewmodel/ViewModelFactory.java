package com.mx.framework.viewmodel;

import com.mx.framework.Module;

/**
 * Makes the view models of a module's screens.
 */
public class ViewModelFactory extends com.mx.framework2.viewmodel.ViewModelFactory {
    public ViewModelFactory(Module module) {
        super(module.getUserCaseManager());
    }
}
