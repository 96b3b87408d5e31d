/*
 * Tag holder that shows an ItemMessage's value. The whole item view is clickable. A tap on bound
 * data first notifies the optional TagClickListener, then posts a SendTextEvent carrying the same
 * value.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class CommendTagItemHolder extends BaseArrayHolder<ItemMessage> implements View.OnClickListener {
    private TextView tagView;
    private TagClickListener listener;

    public CommendTagItemHolder(View itemView, TagClickListener listener) {
        super(itemView);
        tagView = itemView.findViewById(R.id.im_activity_chat_tag_desc);
        this.listener = listener;
        // The whole row is clickable, not just the text view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(ItemMessage data) {
        super.setData(data);
        if(data == null){
            tagView.setVisibility(View.INVISIBLE);
            return;
        }
        // Null or empty value hides the tag. A non-empty value restores visibility, which a
        // recycled view may need.
        if(TextUtils.isEmpty(data.value)) {
            tagView.setVisibility(View.INVISIBLE);
        }else{
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(data.value);
        }
    }

    @Override
    public void onClick(View view) {
        // Unbound taps do nothing, so neither the listener nor the event bus is reached.
        if(getData() == null) return;
        if(listener != null){
            // The listener runs before the text event is posted.
            listener.onTagClick();
        }

        EventProxy.getDefault().post(new SendTextEvent(getData().value));
    }
}
