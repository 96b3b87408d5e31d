package com.cyroza.im.base.view.rvadapter.base;

/**
 * Shows the items of one kind in a MultiTypeRvBaseAdapter.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
