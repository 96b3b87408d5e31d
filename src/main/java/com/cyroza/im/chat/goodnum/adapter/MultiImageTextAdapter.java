/*
 * Shows image-and-title entries in a RecyclerView: the first entry uses a large layout and every
 * later entry uses a common layout. getItemViewType picks a type code from the position.
 * onCreateViewHolder inflates the layout for that code and passes it to a view-holder factory.
 * onBindViewHolder fills in the title and image according to the holder's class, then attaches the
 * optional click listener. The adapter keeps the caller's list by reference.
 */
package com.cyroza.im.chat.goodnum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.factory.ViewHolderFactory;
import com.cyroza.im.chat.factory.ViewHolderFactoryImpl;
import com.cyroza.im.chat.goodnum.data.MultiTextImageBean;
import com.cyroza.im.chat.goodnum.viewholder.BigImageTextHolder;
import com.cyroza.im.chat.goodnum.viewholder.CommonImageTextHolder;
import com.cyroza.im.chat.listener.OnRecyclerViewItemClickListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

/**
 * Module：美号宝推荐：多图消息图文详情adapter
 *
 * Describe：加载多图详情
 */
public class MultiImageTextAdapter extends RecyclerView.Adapter {
    private List<MultiTextImageBean> dataList; // 数据源
    private ViewHolderFactory viewHolderFactory = new ViewHolderFactoryImpl(); // 根据不同的数据实体、加载不同的holder
    private OnRecyclerViewItemClickListener<MultiTextImageBean> itemClickListener; // item点击事件

    public MultiImageTextAdapter(List<MultiTextImageBean> dataList, OnRecyclerViewItemClickListener<MultiTextImageBean> itemClickListener) {
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = null;
        switch (i) {
            // 大图
            case 100:
                rootView = inflater.inflate(R.layout.item_big_image_text, viewGroup, false);
                break;
            // 小图
            case 101:
                rootView = inflater.inflate(R.layout.item_common_image_text, viewGroup, false);
                break;
        }
        // The factory gets both the type code and the inflated view, so it has to build a holder
        // that matches the layout chosen above.
        return viewHolderFactory.createViewHolder(i, rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_A, final int curPos) {
        if (holder_A == null) {
            return;
        }
        // The position indexes straight into dataList; a null entry returns early without touching
        // the row.
        final MultiTextImageBean bean = dataList.get(curPos);
        if (bean == null) {
            return;
        }
        // Binding branches on the holder's runtime class rather than on the type code; both
        // branches set the bottom title and load the image URL through GImageLoader.
        if (holder_A instanceof BigImageTextHolder) {
            BigImageTextHolder holder = ((BigImageTextHolder) holder_A);
            holder.tvTitle.setText(bean.getBottomTitle());
            GImageLoader.loadImage(holder_A.itemView.getContext(), holder.ivImage, bean.getImageUrl());
        } else if (holder_A instanceof CommonImageTextHolder) {
            CommonImageTextHolder holder = ((CommonImageTextHolder) holder_A);
            holder.tvTitle.setText(bean.getBottomTitle());
            GImageLoader.loadImage(holder_A.itemView.getContext(), holder.ivImage, bean.getImageUrl());
        }

        // The listener reports the position and bean captured at bind time, not the row's position
        // when it is clicked.
        if (itemClickListener != null) {
            holder_A.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, curPos, bean);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    /**
     * 目前图文详情分头（大图）--身体（小图）--尾巴（小图）
     *
     * @param position 这里要用到的是索引位置，不是删除的操作引用
     */
    @Override
    public int getItemViewType(int position) {
        // For a list of three entries, position 0 returns 100 (big layout) and positions 1 and 2
        // return 101 (common layout).
        if(position == 0){
            return 100;
        }else {
            return 101;
        }
    }
}
