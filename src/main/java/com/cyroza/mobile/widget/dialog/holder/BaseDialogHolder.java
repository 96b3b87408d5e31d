/*
 * Base RecyclerView holder for dialog list rows: it stores the bound item and position and
 * forwards row clicks to an ItemClickListener, leaving view lookup and display to subclasses.
 */
package com.cyroza.mobile.widget.dialog.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.widget.dialog.adapter.ItemClickListener;

public abstract class BaseDialogHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickListener listener;
    private T data;
    private int position;

    public abstract void initViews(View itemView);

    public abstract void bindData(T t, int position);

    /**
     * initViews runs inside this constructor, before subclass field initializers, so subclass
     * fields it assigns must not have initializers.
     */
    public BaseDialogHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    public void bind(T t, int position) {
        this.data = t;
        this.position = position;
        bindData(data, position);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until bind has supplied non-null data; the listener receives id 0 and
        // the last bound position.
        if(listener != null && data != null){
            listener.onItemClick(0, position);
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
}
