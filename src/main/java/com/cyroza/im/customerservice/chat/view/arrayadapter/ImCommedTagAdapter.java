/*
 * Array adapter with a single item type that shows ItemMessage tags in one card layout. The
 * TagClickListener given to the constructor is handed to every holder it creates, so a tap on any
 * tag can notify the owner. bindViewHolder casts each holder to CommendTagItemHolder and each item
 * to ItemMessage; because the base type is raw, these casts are unchecked until run time.
 */
package com.cyroza.im.customerservice.chat.view.arrayadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.view.arrayholder.CommendTagItemHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;

public class ImCommedTagAdapter extends BaseArrayAdapter {

    /**
     * Shared by all holders and may be null, because CommendTagItemHolder checks it before calling
     * it.
     */
    private TagClickListener listener;

    public ImCommedTagAdapter(TagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseArrayHolder createViewHolder(ViewGroup parent, int itemType) {
        return createTagHolder(parent, itemType);
    }

    @Override
    public void bindViewHolder(BaseArrayHolder holder, int position) {
        // Every holder comes from createTagHolder, so this cast holds for any item type.
        bindTagHolder((CommendTagItemHolder) holder, position);

    }

    public CommendTagItemHolder createTagHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_commend_tag_item_card_left, parent, false);
        return new CommendTagItemHolder(view, listener);
    }

    public void bindTagHolder(CommendTagItemHolder holder, int position) {
        // Items must be ItemMessage instances; any other type throws ClassCastException here.
        holder.setData((ItemMessage) getItems().get(position));
    }

    @Override
    public void refresh() {
        // Passes a null payload array rather than an empty one.
        requestUpdate((int[]) null);
    }

    @Override
    public int getItemSize() {
        // Same fixed 300 as the other array adapters.
        return 300;
    }

    @Override
    public void requestUpdate(int... payloads) {
        super.requestUpdate(payloads);
    }
}
