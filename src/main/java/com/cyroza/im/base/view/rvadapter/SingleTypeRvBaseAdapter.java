package com.cyroza.im.base.view.rvadapter;

import android.content.Context;

import com.cyroza.im.base.view.rvadapter.base.ItemViewDelegate;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;

import java.util.List;

/**
 * A MultiTypeRvBaseAdapter with one kind of row: getItemViewLayoutId and convert draw every item.
 */
public abstract class SingleTypeRvBaseAdapter<T> extends MultiTypeRvBaseAdapter<T> {
    public SingleTypeRvBaseAdapter(Context context) {
        this(context, null);
    }

    public SingleTypeRvBaseAdapter(Context context, List<T> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return SingleTypeRvBaseAdapter.this.getItemViewLayoutId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                SingleTypeRvBaseAdapter.this.convert(holder, item, position);
            }
        });
    }

    public abstract int getItemViewLayoutId();

    public abstract void convert(ViewHolder holder, T item, int position);
}
