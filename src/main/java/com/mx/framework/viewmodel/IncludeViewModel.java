package com.mx.framework.viewmodel;

import androidx.databinding.ViewDataBinding;

/**
 * A view model that drives an included layout of its screen through that layout's binding, set
 * before the view model is added to the screen.
 */
public abstract class IncludeViewModel<B extends ViewDataBinding> extends ViewModel {
    private B dataBinding;

    public void setDataBinding(B dataBinding) {
        this.dataBinding = dataBinding;
    }

    public B getDataBinding() {
        return dataBinding;
    }
}
