package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The four digit slots of the face-to-face group code; -1 is an empty slot. The code counts only
 * once all four are filled.
 */
public class NumberRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Integer> numbers;

    public NumberRecyViewAdapter(Context context, List<Integer> numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    public void addNumber(int number) {
        int index = numbers.indexOf(-1);
        if (index >= 0) {
            numbers.set(index, number);
            notifyItemChanged(index);
        }
    }

    public void deleteLastNumber() {
        for (int i = numbers.size() - 1; i >= 0; i--) {
            if (numbers.get(i) != -1) {
                numbers.set(i, -1);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void clearNumbers() {
        for (int i = 0; i < numbers.size(); i++) {
            numbers.set(i, -1);
        }
        notifyDataSetChanged();
    }

    /**
     * The code, or "" while a slot is still empty.
     */
    public String getNumberText() {
        StringBuilder text = new StringBuilder();
        for (int n : numbers) {
            if (n == -1) {
                return "";
            }
            text.append(n);
        }
        return text.toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(28);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int n = numbers.get(position);
        ((TextView) holder.itemView).setText(n == -1 ? "_" : String.valueOf(n));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }
}
