/*
 * Base class for the row holders used by both adapters. A subclass maps each item to a type,
 * supplies layouts through getLayoutId, sets up its views in initView and fills them in bindData.
 * setData records the neighbouring item and the positions before it calls bindData, so bindData
 * can read previousT, position and lastPosition. onClick reports the position of the latest bind
 * to the adapter's listener.
 */
package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.View;

public abstract class GBaseViewHolder<T> implements View.OnClickListener {

    protected int type;
    protected T previousT;
    protected T currentT;
    protected Context context;
    protected View convertView;

    protected AdapterClickListener listener;
    protected int position;
    protected int lastPosition;


    public GBaseViewHolder(Context context) {
        this.context = context;
    }

    public void setData(T previousT, T currentT, int type, int position, int lastPosition) {
        this.currentT = currentT;
        this.previousT = previousT;
        this.type = type;
        this.position = position;
        this.lastPosition = lastPosition;
        bindData(currentT, type);
    }

    public abstract int getViewItemType(T t);

    public abstract void initView(int type);

    protected abstract void bindData(T t, int type);

    public abstract int getLayoutId(int type);

    /**
     * The caller infers the result type and the cast is unchecked, so a mismatch shows up as a
     * ClassCastException at the call site; setView must have been called first.
     */
    public <W> W findViewById(int id) {
        return (W) convertView.findViewById(id);
    }

    public View getView() {
        return convertView;
    }

    public void setView(View view) {
        this.convertView = view;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    void setClickListener(AdapterClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, position);
        }

    }
}
