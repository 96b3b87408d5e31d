package com.mx.framework.viewmodel;

import androidx.databinding.ViewDataBinding;

/**
 * Shows one kind of row of a ViewModelRecyclerViewAdapter: one instance per screen makes the
 * bindings of all rows of its kind and fills each with its item.
 *
 * @param <B> the row binding
 * @param <T> the adapter's item type
 */
public abstract class RecyclerItemViewModel<B extends ViewDataBinding, T> extends ViewModel {
    /** A new row binding. */
    public abstract B createViewDataBinding();

    /** Fills the row binding with the item. */
    protected abstract void onUpdateView(B binding, Object entity);

    /** Shows entity in the row; the adapter calls it on each bind. */
    public void updateView(B binding, Object entity) {
        onUpdateView(binding, entity);
        binding.executePendingBindings();
    }
}
