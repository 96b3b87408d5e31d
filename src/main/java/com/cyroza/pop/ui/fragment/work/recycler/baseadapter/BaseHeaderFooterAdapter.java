/*
 * Wraps a list of items with an optional header row at the top and footer row at the bottom,
 * reserving view types 1 and 2 for them. Subclasses supply holders, binding and a content type per
 * position. onBindViewHolder skips header and footer rows and converts layout positions to data
 * indexes before calling bindItem.
 */
package com.cyroza.pop.ui.fragment.work.recycler.baseadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 *headView footView RecyclerAdapter
 */
public abstract class BaseHeaderFooterAdapter<D, H extends BaseRecyclerHolder<D>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View header, footer;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (header != null && viewType == 1) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // stored header view itself becomes the row.
            return new RecyclerView.ViewHolder(header) {};
        } else if (footer != null && viewType == 2) {
            return new RecyclerView.ViewHolder(footer) {};
        } else {
            return createHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            return;
        } else if (getItemViewType(position) == 2) {
            return;
        }
        // Example with a header: layout position 3 maps to data index 2, which is both stored on
        // the holder and passed to bindItem.
        int p = getDataPosition(holder);
        H holder2 = (H) holder;
        holder2.setPosition(p);
        bindItem(holder2, p);
    }

    private List<D> items;

    public void setItems(List<D> feeds) {
        // The list is created on first use and then reused; feeds are copied in, so later changes
        // to the caller's list do not reach the adapter until setItems runs again.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (feeds != null && feeds.size() > 0) {
            items.addAll(feeds);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = items == null ? 0 : items.size();
        size += (header == null ? 0 : 1);
        size += (footer == null ? 0 : 1);
        return size;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int p = holder.getLayoutPosition();
        return header == null ? p : p - 1;
    }

    public abstract H createHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(H holder, int position);

    public abstract int getContentType(int position);

    public List<D> getItems() {
        return items;
    }

    public void setHeader(View header) {
        this.header = header;
        // Reports the header as a new row at position 0 so the list shifts existing rows down.
        notifyItemInserted(0);
    }


    @Override
    public int getItemViewType(int position) {
        // getContentType receives the raw adapter position, header included, and is asked even for
        // header and footer rows, so the reserved-value check runs for those too.
        int type = getContentType(position);
        if (type == 1 || type == 2) {
            throw new NullPointerException("请使用其他的type值 1和2被头和尾部使用");
        }
        // With a header, no footer and 3 items, the count is 4: position 0 gives 1, and positions
        // 1 to 3 give the content type.
        if (position == 0 && header != null) {
            return 1;
        } else if (position == getItemCount() - 1 && footer != null) {
            return 2;
        }
        return type;
    }

}
