package com.cyroza.mobile.widget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.widget.dialog.R;
import com.cyroza.mobile.widget.dialog.holder.DialogCommonHolder;

import java.util.List;

/** The rows of a list dialog: one text row per item, reporting clicks to the item click listener. */
public class DialogCommonAdapter<T> extends RecyclerView.Adapter<DialogCommonHolder> {

    private final Context context;
    private final List<T> items;
    private ItemClickListener listener;

    public DialogCommonAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DialogCommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DialogCommonHolder holder = new DialogCommonHolder(
                LayoutInflater.from(context).inflate(R.layout.di_dialog_item, parent, false));
        holder.setItemClickListener(listener);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(DialogCommonHolder holder, int position) {
        holder.setItemClickListener(listener);
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
