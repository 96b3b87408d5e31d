package com.cyroza.im.appraise.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the chosen grade; a tag whose statuesFlag is not 0 shows selected.
 */
public class VideoAppraiseTagAdapter extends RecyclerView.Adapter<VideoAppraiseTagAdapter.TagHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<VguAppraiseTagBean> tags = new ArrayList<>();
    private OnItemClickLitener listener;

    public VideoAppraiseTagAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VguAppraiseTagBean> tags) {
        this.tags = tags == null ? new ArrayList<VguAppraiseTagBean>() : tags;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(View.inflate(context, R.layout.im_item_vgu_appraise_tag, null));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        VguAppraiseTagBean tag = tags.get(position);
        holder.name.setText(tag.name);
        holder.name.setSelected(tag.statuesFlag != 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_vgu_appraise_tag);
        }
    }
}
