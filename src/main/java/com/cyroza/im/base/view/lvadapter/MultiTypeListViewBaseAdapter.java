package com.cyroza.im.base.view.lvadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.base.view.lvadapter.base.LvItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter whose rows are drawn by the first added delegate that takes the item.
 */
public class MultiTypeListViewBaseAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mData;
    private final List<LvItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiTypeListViewBaseAdapter(Context context) {
        this(context, null);
    }

    public MultiTypeListViewBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<T>();
    }

    public MultiTypeListViewBaseAdapter<T> addItemViewDelegate(LvItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public boolean hasItemViewDelegates() {
        return !delegates.isEmpty();
    }

    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        return delegateIndex(mData.get(position), position);
    }

    private int delegateIndex(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no delegate for the item at position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = mData.get(position);
        LvItemViewDelegate<T> delegate = delegates.get(delegateIndex(item, position));
        LvBaseViewHolder holder = LvBaseViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId(), position);
        delegate.convert(holder, item, position);
        return holder.getConvertView();
    }
}
