package com.cyroza.im.base.view.lvadapter.base;

/**
 * Shows the items of one kind in a MultiTypeListViewBaseAdapter.
 */
public interface LvItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(LvBaseViewHolder holder, T item, int position);
}
