package com.cyroza.im.chat.goodnum.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.listener.OnGoodNumItemListener;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 美号列表adapter：一行一个美号会话（头像、名称、最后一条消息、时间、未读数）。
 * Rows keep the repository's order: pinned first, then the newer draft time, then the newer real show time; an
 * added, updated, pinned or unpinned item (the same conversation by group id) moves to its place in that order.
 */
public class GoodNumAdapter extends RecyclerView.Adapter<GoodNumAdapter.GoodNumHolder> {
    private final List<GoodNumItem> dataList = new ArrayList<>();
    private OnGoodNumItemListener itemListener;

    public void setOnItemListener(OnGoodNumItemListener listener) {
        this.itemListener = listener;
    }

    public void setData(List<GoodNumItem> goodNumList) {
        dataList.clear();
        if (goodNumList != null) {
            dataList.addAll(goodNumList);
        }
        notifyDataSetChanged();
    }

    public void removeItem(GoodNumItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addItem(GoodNumItem item) {
        place(item);
    }

    public void updateItem(GoodNumItem item) {
        place(item);
    }

    public void setTop(GoodNumItem item) {
        place(item);
    }

    public void cancelTop(GoodNumItem item) {
        place(item);
    }

    /** Takes the conversation's old row out and puts the item where its order says. */
    private void place(GoodNumItem item) {
        removeItem(item);
        int index = 0;
        while (index < dataList.size() && !comesBefore(item, dataList.get(index))) {
            index++;
        }
        dataList.add(index, item);
        notifyItemInserted(index);
    }

    private static boolean comesBefore(GoodNumItem one, GoodNumItem two) {
        if (one.isTopItem() != two.isTopItem()) {
            return one.isTopItem();
        }
        if (one.getDraftTime() != two.getDraftTime()) {
            return one.getDraftTime() > two.getDraftTime();
        }
        return one.getRealShowTime() >= two.getRealShowTime();
    }

    private int indexOf(GoodNumItem item) {
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getGroupId(), item.getGroupId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public GoodNumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodNumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_good_num, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodNumHolder holder, int position) {
        final GoodNumItem item = dataList.get(position);
        GomeNumber gomeNumber = item.getGomeNumber();
        if (gomeNumber != null) {
            holder.name.setText(gomeNumber.name);
            GImageLoader.displayImage(holder.itemView.getContext(), holder.avatar, gomeNumber.imageUrl);
        } else {
            holder.name.setText("");
            holder.avatar.setImageURI((String) null);
        }
        holder.lastMsg.setText(item.getLastMsg());
        holder.time.setText(item.getLastMsgTime());
        ViewUtils.setNumText(holder.unread, String.valueOf(item.getUnReadCount()));
        holder.itemView.setSelected(item.isTopItem());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onGoodNumClick(view, holder.getAdapterPosition(), item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onGoodNumLongClick(view, holder.getAdapterPosition(), item);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class GoodNumHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView lastMsg;
        final TextView time;
        final TextView unread;

        GoodNumHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.good_num_item_avatar);
            name = itemView.findViewById(R.id.good_num_item_name);
            lastMsg = itemView.findViewById(R.id.good_num_item_content);
            time = itemView.findViewById(R.id.good_num_item_time);
            unread = itemView.findViewById(R.id.good_num_item_unread);
        }
    }
}
