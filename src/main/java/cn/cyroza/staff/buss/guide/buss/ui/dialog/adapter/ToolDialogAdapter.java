package cn.cyroza.staff.buss.guide.buss.ui.dialog.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.holder.ToolDialogHolder;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of tools: one cell per shortcut.
 */
public class ToolDialogAdapter extends RecyclerView.Adapter<ToolDialogHolder> {

    private final List<ToolResponseItem> dataList = new ArrayList<>();

    /** Shows these shortcuts (null empties the grid). */
    public void setDataList(List<ToolResponseItem> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ToolDialogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolDialogHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gu_orderlist_tool_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolDialogHolder holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
