/*
 * Array adapter for recommended-product cards with two layouts. Item type 0 builds a product card
 * backed by CommendProductItemHolder, and type 1 builds a change card backed by
 * CommendChangeItemHolder. bindViewHolder chooses the model cast from the holder's runtime class,
 * so the item at each position must match the type its holder was created for, or the cast throws
 * ClassCastException.
 */
package com.cyroza.im.customerservice.chat.view.arrayadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.CommendItemMessage;
import com.cyroza.im.customerservice.chat.view.arrayholder.CommendChangeItemHolder;
import com.cyroza.im.customerservice.chat.view.arrayholder.CommendProductItemHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

public class ImCommedProductAdapter extends BaseArrayAdapter<BaseTabModel, BaseArrayHolder<? extends BaseTabModel>> {

    @Override
    public BaseArrayHolder<? extends BaseTabModel> createViewHolder(ViewGroup parent, int itemType) {
        BaseArrayHolder<? extends BaseTabModel> holder = null;
        // Any item type other than 0 or 1 leaves the holder null.
        if (itemType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_commend_product_item_card_left, parent, false);
            holder = new CommendProductItemHolder(view);
        } else if (itemType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_commend_product_item_card_left_two, parent, false);
            holder = new CommendChangeItemHolder(view);
        }
        return holder;
    }

    @Override
    public void bindViewHolder(BaseArrayHolder<? extends BaseTabModel> holder, int position) {

        // The holder's class, not the item, decides the cast; a CommendItemMessage bound into a
        // change holder would fail here.
        if (holder instanceof CommendProductItemHolder) {
            CommendItemMessage data = (CommendItemMessage) getItems().get(position);
            ((CommendProductItemHolder) holder).setData(data);
        } else if (holder instanceof CommendChangeItemHolder) {
            CommendProductExtra.ChangeProducts data = (CommendProductExtra.ChangeProducts) getItems().get(position);
            ((CommendChangeItemHolder) holder).setData(data);
        }
    }

    @Override
    public void refresh() {
        // The cast passes a null payload array, while calling requestUpdate() with no arguments
        // would pass an empty one.
        requestUpdate((int[]) null);
    }

    @Override
    public int getItemSize() {
        // Fixed value of 300, the same as in the other array adapters shown here.
        return 300;
    }

    @Override
    public void requestUpdate(int... payloads) {
        // Delegates unchanged to the base adapter.
        super.requestUpdate(payloads);
    }
}
