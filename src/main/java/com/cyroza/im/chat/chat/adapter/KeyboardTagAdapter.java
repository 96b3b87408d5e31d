/*
 * Feeds keyboard tag items to a BaseArrayAdapter. createViewHolder inflates the tag item layout
 * and wraps it in a KeyboardTagItemHolder that carries the constructor's listener. bindViewHolder
 * hands each holder the tag bean at its position.
 */
package com.cyroza.im.chat.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.holder.KeyboardTagItemHolder;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;

public class KeyboardTagAdapter extends BaseArrayAdapter {
    /**
     * Set once at construction and shared by every holder this adapter creates.
     */
    private TagClickListener tagClickListener;

    public KeyboardTagAdapter(TagClickListener listener) {
        tagClickListener = listener;
    }

    public KeyboardTagItemHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_keyboard_tag_item, parent, false);
        return new KeyboardTagItemHolder(view, tagClickListener);
    }

    public void bindHolder(KeyboardTagItemHolder holder, int position){
        // Items are cast from the base class's list, so that list must hold only
        // ChartKeyBoardTagBean entries.
        holder.setData((ChatKeyBoardTagsResponse.ChartKeyBoardTagBean)getItems().get(position));
    }

    @Override
    public void refresh() {
        // An explicit null page array is passed; what it means is decided by
        // BaseArrayAdapter.requestUpdate.
        requestUpdate((int[]) null);
    }

    @Override
    public void requestUpdate(int... pages) {
        super.requestUpdate(pages);
    }

    @Override
    public void bindViewHolder(BaseArrayHolder holder, int position) {
        bindHolder((KeyboardTagItemHolder)holder, position);
    }

    @Override
    public BaseArrayHolder createViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * 支持300个以内多样式布局item
     */
    @Override
    public int getItemSize() {
        // A constant reported to the base adapter, whatever number of items is held.
        return 300;
    }
}
