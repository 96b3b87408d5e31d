/*
 * Base row holder that keeps its context, lets subclasses look up their views once through
 * initView, and on each bind stores the item in data before handing it to onBindData.
 */
package com.cyroza.ecmall.business.base.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public T data;
    public Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // initView runs inside this superclass constructor, so fields a subclass initialises in
        // its own declarations are not yet set when it runs.
        initView(itemView);
    }

    public void bind(T data, int position) {
        this.data = data;
        onBindData(data, position);
    }

    protected abstract void initView(View itemView);

    public abstract void onBindData(T data, int position);

    @Override
    public void onClick(View v) {
    }
}
