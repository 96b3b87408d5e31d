/*
 * Gives RecyclerView the same holder model as the list adapter, with one GBaseViewHolder subclass
 * supplying both the item type and the row binding. getItemViewType asks one lazily made holder
 * for each item's type. RecyclerView passes that type to onCreateViewHolder, which builds and
 * inflates a new GBaseViewHolder and wraps it in a RecylerViewHolder. onBindViewHolder unwraps it
 * and passes the previous item, the current item, the type and the positions.
 */
package com.cyroza.common.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GBaseRecylerViewAdapter<T> extends RecyclerView.Adapter {


    protected Context context;
    protected List<T> items;
    protected LayoutInflater layoutInflater;

    protected Class<? extends GBaseViewHolder<T>> viewHolderClass;
    protected AdapterClickListener clickListener;
    /**
     * Used only to compute view types and never bound or shown; it is created on the first
     * getItemViewType call and then reused for every position.
     */
    private GBaseViewHolder<T> typeHolder;

    public GBaseRecylerViewAdapter(Context context, Class<? extends GBaseViewHolder<T>> viewHolderClass) {

        init(context, viewHolderClass);
        items = new ArrayList<>();
    }

    public GBaseRecylerViewAdapter(Context context, Class<? extends GBaseViewHolder<T>> viewHolderClass, List<T> items) {
        this(context, viewHolderClass);
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    private void init(Context context, Class<? extends GBaseViewHolder<T>> viewHolderClass) {
        if (!(context instanceof Activity)) {
            Log.w("GBaseAdapter", "建议使用Activity作为传入的上下文");
        }
        this.context = context;
        this.viewHolderClass = viewHolderClass;

        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public T getItem(int position) {
        // Unlike the list adapter, an out-of-range position throws from List.get instead of
        // returning null.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RecylerViewHolder createRecylerViewHolder(ViewGroup parent, int typeInt) {
        GBaseViewHolder<T> gBaseViewHolder = ViewHolderUtils.newViewHolder(context, viewHolderClass);

        // The inflated view is not kept here. RecylerViewHolder reads it back through getView, and
        // RecyclerView.ViewHolder rejects a null item view, so the holder must hold its view by
        // this point.
        ViewHolderUtils.inflateView(layoutInflater, parent, typeInt, gBaseViewHolder);

        gBaseViewHolder.setClickListener(clickListener);
        gBaseViewHolder.initView(typeInt);
        return new RecylerViewHolder(gBaseViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecylerViewHolder) holder, position);
    }


    @Override
    public int getItemViewType(int position) {
        if (typeHolder == null) {
            typeHolder = ViewHolderUtils.newViewHolder(context, viewHolderClass);
        }
        return typeHolder.getViewItemType(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecylerViewHolder(parent, viewType);
    }

    public void bindViewHolder(RecylerViewHolder recylerViewHolder, int position) {
        GBaseViewHolder<T> holder = recylerViewHolder.holder;
        T currT = getItem(position);
        int type;
        // The type is recomputed by the bound holder from the item instead of being taken from the
        // RecyclerView view type.
        type = holder.getViewItemType(currT);
        // Example: with 3 items, position 0 binds with a null previous item and lastPosition 2,
        // and position 2 binds with getItem(1).
        int lastPosition = getItemCount() - 1;
        //绑定数据
        if (position > 0) {
            holder.setData(getItem(position - 1), currT, type, position, lastPosition);
        } else {
            holder.setData(null, currT, type, position, lastPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {

        public GBaseViewHolder holder;

        public RecylerViewHolder(GBaseViewHolder holder) {
            super(holder.getView());
            this.holder = holder;
        }
    }
}
