/*
 * Backs an Android BaseAdapter with its own list of items and one view-holder class that decides
 * each item's view type and binding. getView reuses a recycled row only when the holder stored in
 * its tag reports the same type for the new item. Otherwise it creates a fresh holder through
 * ViewHolderUtils, inflates a new row, stores the holder as the row tag and initialises it. Each
 * bind passes the holder the previous item, the current one, the type, the position and the last
 * position. replaceItems and clearItems change the items and both notify observers afterwards.
 */
package com.cyroza.common.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.common.base.adapter.exception.IllegalTagTypeException;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The adapter owns this list: the constructors and replaceItems copy elements into it, so
     * later changes to a caller's list are not seen here.
     */
    protected List<T> items;
    protected LayoutInflater layoutInflater;

    protected Class<? extends GBaseViewHolder<T>> viewHolderClass;
    protected AdapterClickListener clickListener;

    public GBaseAdapter(Context context, Class<? extends GBaseViewHolder<T>> viewHolderClass) {
        if (!(context instanceof Activity)) {
            Log.w("GBaseAdapter", "建议使用Activity作为传入的上下文");
        }
        init(context, viewHolderClass);
        items = new ArrayList<>();
    }

    public GBaseAdapter(Context context, Class<? extends GBaseViewHolder<T>> viewHolderClass, List<T> items) {
        this(context, viewHolderClass);
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    private void init(Context context, Class<? extends GBaseViewHolder<T>> viewHolderClass) {

        this.context = context;
        this.viewHolderClass = viewHolderClass;

        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing; a negative position still
        // reaches List.get and throws.
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        // When ListUtils.isEmpty reports the given list as empty, the adapter is simply left with
        // no items.
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        super.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T currentT = getItem(position);
        int type;
        GBaseViewHolder<T> holder;
        if (convertView != null) {
            Object tag = convertView.getTag();
            // A non-holder tag means the row was not built by this adapter, so it is rejected
            // instead of being cast.
            if (tag != null && !(tag instanceof GBaseViewHolder)) {
                throw new IllegalTagTypeException();
            }

            holder = (GBaseViewHolder<T>) tag;
            if (holder != null) {
                // The holder's stored type comes from its last setData, so comparing it with the
                // type the same holder computes for the new item tells whether the row's layout
                // still fits.
                type = holder.getViewItemType(currentT);
                // recycled view has another item type: build a new holder and view
                if (type != holder.getType()) {
                    holder = createViewHolder(null);

                    type = holder.getViewItemType(currentT);
                    convertView = createItemView(convertView, parent, holder, type);
                }
            } else {
                // The argument is ignored, because createViewHolder always builds a new holder.
                holder = createViewHolder(holder);

                type = holder.getViewItemType(currentT);
                convertView = createItemView(convertView, parent, holder, type);
            }

        } else {
            holder = createViewHolder(null);

            type = holder.getViewItemType(currentT);
            convertView = createItemView(convertView, parent, holder, type);
        }


        // Example: with 5 items, position 3 is bound with getItem(2) as the previous item and
        // lastPosition 4, while position 0 gets null as the previous item.
        int itemsCount = getCount();
        int lastPosition = itemsCount - 1;
        //绑定数据
        if (position > 0) {
            holder.setData(getItem(position - 1), currentT, type, position, lastPosition);
        } else {
            holder.setData(null, currentT, type, position, lastPosition);
        }

        return convertView;
    }


    protected GBaseViewHolder<T> createViewHolder(GBaseViewHolder<T> holder) {
        holder = ViewHolderUtils.newViewHolder(context, viewHolderClass);
        return holder;
    }


    /**
     * Inflates the layout for the type, then stores the holder as the row tag so that getView can
     * find it and compare types when the row is recycled.
     */
    protected View createItemView(View convertView, ViewGroup parent, GBaseViewHolder<T> holder, int type) {
        convertView = ViewHolderUtils.inflateView(layoutInflater, parent, type, holder);
        convertView.setTag(holder);
        holder.setClickListener(clickListener);
        holder.initView(type);
        return convertView;
    }

}
