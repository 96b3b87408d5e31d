package com.cyroza.pop.ui.fragment.work.recycler.baseadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. Subclasses either make their holders in
 * createContentHolder and bind them in bindItem, or override onCreateViewHolder and
 * onBindViewHolder and bind through bindHolder.
 */
public abstract class BaseRecyclerAdapter<H extends BaseRecyclerHolder, D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<D> items = new ArrayList<>();

    /** Replaces the items (null clears them) and redraws the list. */
    public void setItems(List<D> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<D> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((H) holder, position);
    }

    /** The holder of one row; subclasses that do not override onCreateViewHolder make it here. */
    public H createContentHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void bindItem(H holder, int position) {
        holder.setPosition(position);
    }

    public void bindHolder(H holder, int position) {
        holder.setPosition(position);
    }
}
