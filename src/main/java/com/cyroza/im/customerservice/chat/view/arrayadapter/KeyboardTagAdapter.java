/*
 * Array adapter that shows KeyboardTagMsg.OperType entries as keyboard tags in one layout. It
 * passes its TagClickListener to each KeyboardTagItemHolder, which calls the listener after
 * handling a tap. Binding casts the raw holder and item to the keyboard types, so the item list
 * must hold only OperType values.
 */
package com.cyroza.im.customerservice.chat.view.arrayadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.view.arrayholder.KeyboardTagItemHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;

public class KeyboardTagAdapter extends BaseArrayAdapter {

    /**
     * May be null; the holder checks it before calling it.
     */
    private TagClickListener listener;

    public KeyboardTagAdapter(TagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseArrayHolder createViewHolder(ViewGroup parent, int itemType) {
        return createTagHolder(parent, itemType);
    }

    @Override
    public void bindViewHolder(BaseArrayHolder holder, int position) {
        // Holders only come from createTagHolder, so this cast is sound whatever the item type is.
        bindTagHolder((KeyboardTagItemHolder) holder, position);

    }

    public KeyboardTagItemHolder createTagHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_keyboard_tag_item, parent, false);
        return new KeyboardTagItemHolder(view, listener);
    }

    public void bindTagHolder(KeyboardTagItemHolder holder, int position) {
        // Any item that is not an OperType throws ClassCastException.
        holder.setData((KeyboardTagMsg.OperType) getItems().get(position));
    }

    @Override
    public void refresh() {
        // Sends a null payload array, not an empty one.
        requestUpdate((int[]) null);
    }

    @Override
    public int getItemSize() {
        // Fixed 300, matching the sibling adapters.
        return 300;
    }

    @Override
    public void requestUpdate(int... payloads) {
        super.requestUpdate(payloads);
    }
}
