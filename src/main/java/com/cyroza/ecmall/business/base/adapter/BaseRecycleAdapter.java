/*
 * Holds a RecyclerView adapter's rows in one list that the adapter owns, and gives subclasses
 * count, lookup and mutation methods over it. Only removeItem, appendItems and replaceItems call
 * notifyDataSetChanged. addItem, addItems, insertItems and clear change the list silently, so
 * callers using them must notify the adapter themselves before the view reads the new size.
 */
package com.cyroza.ecmall.business.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private final Context context;
    protected LayoutInflater inflater;
    protected final List<T> items;

    public BaseRecycleAdapter(Context context) {
    	this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public int getSize() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position plus the list's hash code, which changes whenever the contents
        // change; for example position 2 with a hash of 100 gives 102.
        return position + items.hashCode();
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
    }

    public void appendItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike addItems and appendItems there is no null check, so the list passed in must be
     * non-null or addAll throws.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * i must lie between 0 and the current size or addAll throws IndexOutOfBoundsException; no
     * change notification follows.
     */
    public void insertItems(int i, List<T> items) {
        this.items.addAll(i, items);
    }

    public void clear() {
        items.clear();
    }


    protected Context getContext() {
        return context;
    }
}
