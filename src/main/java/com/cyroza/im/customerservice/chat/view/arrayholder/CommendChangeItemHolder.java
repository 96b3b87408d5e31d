/*
 * Card holder for a "change products" entry that shows a name, a description and an image. Null
 * data, or an item with no image, falls back to a fixed drawable. A null item also hides both
 * texts. Tapping the question container posts a SendTextEvent carrying the item's name. setData
 * stores the item first, so onClick always sees the item bound last.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class CommendChangeItemHolder extends BaseArrayHolder<CommendProductExtra.ChangeProducts> implements View.OnClickListener {
    private SimpleDraweeView imageView;
    private TextView nameView;
    private TextView descView;

    public CommendChangeItemHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.im_activity_chat_product_item_img);
        nameView = itemView.findViewById(R.id.im_activity_chat_product_name);
        descView = itemView.findViewById(R.id.im_activity_chat_product_desc);
        // Only the container is clickable, so taps elsewhere on the card do nothing.
        itemView.findViewById(R.id.lim_question_container).setOnClickListener(this);
    }

    @Override
    public void setData(CommendProductExtra.ChangeProducts data) {
        // The item is stored even when it is null, so that onClick can detect the empty card and
        // return early.
        super.setData(data);
        if(data == null){
            GImageLoader.loadImageResource(imageView.getContext(), imageView, R.drawable.im_commend_products_card_change);
            // INVISIBLE rather than GONE keeps the card the same size whether or not it has data.
            descView.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
            return;
        }
        // A null or empty name hides the view. A non-empty one makes it visible again, because
        // recycled holders may have been hidden earlier.
        if(TextUtils.isEmpty(data.name)) {
            nameView.setVisibility(View.INVISIBLE);
        }else{
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(data.name);
        }

        if(TextUtils.isEmpty(data.desc)) {
            descView.setVisibility(View.INVISIBLE);
        }else{
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.desc);
        }
        // A missing image URL uses the same placeholder as a null item.
        if(TextUtils.isEmpty(data.img)){
            GImageLoader.loadImageResource(imageView.getContext(), imageView, R.drawable.im_commend_products_card_change);
        }else{
            GImageLoader.loadImage(imageView.getContext(), imageView, data.img);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lim_question_container) {
            // Taps on an empty card are ignored.
            if(getData() == null) return;
            System.out.println("======CommendChangeItemHolder : " + CommendChangeItemHolder.class + " prodtype : " + getData().prodtype);
            // The name is sent even if it is empty, even though the name view is then hidden.
            EventProxy.getDefault().post(new SendTextEvent(getData().name));
        }
    }
}
