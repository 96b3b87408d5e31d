package com.cyroza.rtc.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.rtc.model.BeautyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty effects of the meeting's beauty panel; position 0 is "none", the others the service's templates.
 */
public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<BeautyInfo> beautyList = new ArrayList<>();
    private OnItemClickListener listener;

    public void setBeautyList(List<BeautyInfo> list) {
        beautyList.clear();
        if (list != null) {
            beautyList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The template at an adapter position; null for "none". */
    public BeautyInfo getItem(int position) {
        return position <= 0 || position > beautyList.size() ? null : beautyList.get(position - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(8, 16, 8, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BeautyInfo info = getItem(position);
        ((TextView) holder.itemView).setText(info == null ? "无" : info.getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beautyList.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
