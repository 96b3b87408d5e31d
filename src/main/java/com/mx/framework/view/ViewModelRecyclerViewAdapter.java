package com.mx.framework.view;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items whose rows are made and filled by the screen's item
 * view models: getViewModelType says which one shows the item at a position.
 */
public abstract class ViewModelRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ViewModel viewModel;
    private final List<T> items = new ArrayList<>();
    private final List<RecyclerItemViewModel<?, T>> itemViewModels = new ArrayList<>();

    public ViewModelRecyclerViewAdapter(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The view model that owns the list. */
    public ViewModel getViewModel() {
        return viewModel;
    }

    /** The item view model that shows the item at position i. */
    protected abstract RecyclerItemViewModel<?, T> getViewModelType(int i);

    public T getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(int index, List<T> newItems) {
        items.addAll(index, newItems);
    }

    public void addItems(List<T> newItems) {
        items.addAll(newItems);
    }

    public void insertItem(int index, T item) {
        items.add(index, item);
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public T removeItem(int index) {
        return items.remove(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerItemViewModel<?, T> itemViewModel = getViewModelType(position);
        int index = itemViewModels.indexOf(itemViewModel);
        if (index < 0) {
            itemViewModels.add(itemViewModel);
            index = itemViewModels.size() - 1;
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItemViewModel<?, T> itemViewModel = itemViewModels.get(viewType);
        return new BindingHolder(itemViewModel.createViewDataBinding(), itemViewModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        BindingHolder bindingHolder = (BindingHolder) holder;
        ((RecyclerItemViewModel) bindingHolder.itemViewModel).updateView(bindingHolder.binding, items.get(position));
    }

    private static final class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        final RecyclerItemViewModel<?, ?> itemViewModel;

        BindingHolder(ViewDataBinding binding, RecyclerItemViewModel<?, ?> itemViewModel) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemViewModel = itemViewModel;
        }
    }
}
