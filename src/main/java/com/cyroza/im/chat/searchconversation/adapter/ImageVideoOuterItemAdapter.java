package com.cyroza.im.chat.searchconversation.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoOuterBean;
import com.cyroza.mim.R;

import java.util.ArrayList;

/**
 * The months of the "pictures and videos" screen: the month label over a four-column grid of its
 * pictures and videos.
 */
public class ImageVideoOuterItemAdapter extends SingleTypeRvBaseAdapter<ImageAndVideoOuterBean> {

    public ImageVideoOuterItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_item_image_and_video_outer;
    }

    @Override
    public void convert(ViewHolder holder, ImageAndVideoOuterBean item, int position) {
        TextView tvTime = holder.getView(R.id.tv_image_video_month);
        RecyclerView rvItems = holder.getView(R.id.rv_image_video_items);
        tvTime.setText(item.getTime());
        if (rvItems.getLayoutManager() == null) {
            rvItems.setLayoutManager(new GridLayoutManager(holder.getContext(), 4));
            rvItems.setNestedScrollingEnabled(false);
        }
        ImageVideoInnerAdapter innerAdapter = new ImageVideoInnerAdapter(holder.getContext());
        innerAdapter.setData(new ArrayList<Object>(item.getItemList()));
        rvItems.setAdapter(innerAdapter);
    }
}
