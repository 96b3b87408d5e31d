/*
 * Binds one keyboard tag entry to a list row and turns a tap on that row into an app-wide event.
 * The constructor finds the text view and makes the whole row the click target. setData shows the
 * entry's name, or hides the text when the entry is null. onClick posts a ChatKeyBoardTagEvent
 * carrying the bound entry on the default EventProxy bus.
 */
package com.cyroza.im.chat.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.event.ChatKeyBoardTagEvent;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

/**
 * 关键字Item的holder
 */
public class KeyboardTagItemHolder extends BaseArrayHolder<ChatKeyBoardTagsResponse.ChartKeyBoardTagBean> implements View.OnClickListener{
    private TextView descView;
    private TagClickListener tagClickListener;
    public KeyboardTagItemHolder(View itemView, TagClickListener itemClickListener) {
        super(itemView);
        descView = (TextView) itemView.findViewById(R.id.im_activity_chat_tag_desc);
        this.tagClickListener = itemClickListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(ChatKeyBoardTagsResponse.ChartKeyBoardTagBean chartKeyBoardTagBean) {
        super.setData(chartKeyBoardTagBean);
        if(chartKeyBoardTagBean == null){
            // INVISIBLE rather than GONE keeps the text's space, so an empty row stays the same
            // height as a filled one.
            descView.setVisibility(View.INVISIBLE);
        }else{
            descView.setVisibility(View.VISIBLE);
            descView.setText(chartKeyBoardTagBean.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // A row bound to null posts no event, so listeners never receive an event without a tag.
        if(getData() == null){
            return;
        }
        ChatKeyBoardTagEvent event = new ChatKeyBoardTagEvent(getData());
        EventProxy.getDefault().post(event);
    }
}
