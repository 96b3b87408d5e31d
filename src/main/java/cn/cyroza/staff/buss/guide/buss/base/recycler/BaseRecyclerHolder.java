package cn.cyroza.staff.buss.guide.buss.base.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the item it shows.
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    /** Keeps the item, then lets the row show it. */
    public void bind(T data, int position) {
        this.data = data;
        onBuilder(data, position);
    }

    public abstract void onBuilder(T data, int position);

    public T getData() {
        return data;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
