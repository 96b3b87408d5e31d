package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.forward.bean.FwdGChatItemBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * The group chats of the multi-forward group picker: check mark, icon, name (group name, else
 * the group chat name) and member count; a tap hands the position to the listener.
 */
public class FwdGChatListAdapter extends RecyclerView.Adapter<FwdGChatListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<FwdGChatItemBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public FwdGChatListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(List<FwdGChatItemBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public FwdGChatItemBean getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_lately_contact_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FwdGChatItemBean bean = mData.get(position);
        holder.check.setVisibility(View.VISIBLE);
        holder.check.setChecked(bean.isSelect());
        holder.name.setText(TextUtils.isEmpty(bean.getGroupName()) ? bean.getGroupChatName() : bean.getGroupName());
        holder.memberNum.setText("(" + bean.getMemberNum() + ")");
        if (!TextUtils.isEmpty(bean.getIcon())) {
            holder.icon.setImageURI(bean.getIcon());
        } else {
            holder.icon.setImageResource(R.drawable.common_no_user_hint);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckableImageView check;
        final SimpleDraweeView icon;
        final TextView name;
        final TextView memberNum;

        Holder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.fwdCheckBox);
            icon = itemView.findViewById(R.id.img_avatar);
            name = itemView.findViewById(R.id.tv_group_name);
            memberNum = itemView.findViewById(R.id.tv_member_num);
        }
    }
}
