package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The chosen forward targets in a row at the bottom of the forward screen: one avatar each; a
 * tap hands the position to the listener (which removes the target).
 */
public class FwdBtmSelectedAdapter extends RecyclerView.Adapter<FwdBtmSelectedAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private final Context mContext;
    private final ArrayList<MultiFwdBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public FwdBtmSelectedAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public ArrayList<MultiFwdBean> getData() {
        return mData;
    }

    public void setData(List<MultiFwdBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Adds the target unless one with the same group id is there. */
    public void addData(MultiFwdBean bean) {
        for (MultiFwdBean item : mData) {
            if (item.getGroupId() != null && item.getGroupId().equals(bean.getGroupId())) {
                return;
            }
        }
        mData.add(bean);
        notifyDataSetChanged();
    }

    public void removeData(String groupId) {
        Iterator<MultiFwdBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getGroupId(), groupId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.im_item_fwd_btm_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MultiFwdBean bean = mData.get(position);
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
        final SimpleDraweeView icon;

        Holder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView;
        }
    }
}
