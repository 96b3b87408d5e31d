package com.cyroza.pop.adapter.mobilecomplaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The handling history of a member complaint, one row per step: time, operator and what was done.
 */
public class MobileHistoryAdapter extends RecyclerView.Adapter<MobileHistoryAdapter.ViewHolder> {

    private final Context context;
    private final List<MoComplaintDetailBean.DataBean.HistoryBean> data = new ArrayList<>();

    public MobileHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MoComplaintDetailBean.DataBean.HistoryBean> history) {
        data.clear();
        if (history != null) {
            data.addAll(history);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mobile_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoComplaintDetailBean.DataBean.HistoryBean bean = data.get(position);
        holder.time.setText(bean.getOperateTime());
        holder.operator.setText(bean.getOperator());
        holder.content.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView operator;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_history_time);
            operator = itemView.findViewById(R.id.tv_history_operator);
            content = itemView.findViewById(R.id.tv_history_content);
        }
    }
}
