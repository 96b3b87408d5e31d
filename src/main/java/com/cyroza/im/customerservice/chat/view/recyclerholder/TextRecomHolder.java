/*
 * Renders one recommendation entry as a text row with a divider. bind fills in the name, or hides
 * the whole row when the item is null, and bindWithPosition also hides the divider on the last
 * row. The click listener, set once in the constructor, reads the currently bound item at tap
 * time. By opertype it opens url through the scheme callback or posts text, order or document
 * events on EventProxy.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class TextRecomHolder extends RecyclerBaseHolder<ReCommendMessage> {

    private TextView text;
    private View line;

    public TextRecomHolder(View itemView) {
        super(itemView);

        text = itemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_item_text);
        line = itemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_item_line);

        // Unlike the other question holders, type 3 here only sends the name, and type 4 carries
        // docid instead of a skill id; other codes do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData() == null) {
                    return;
                }

                if (getData().opertype == 1) {//打开连接
                    IMCallbackManager.getInstance().getSchemeCallBack()
                            .jump(v.getContext(), getData().url);
                } else if (getData().opertype == 2) {//发送文字消息，并发送OrderEvent
                    EventProxy.getDefault().post(new SendTextEvent(getData().name));
                    EventProxy.getDefault().post(new OrderEvent());
                } else if (getData().opertype == 3) {//发送文字消息
                    EventProxy.getDefault().post(new SendTextEvent(getData().name));
                } else if (getData().opertype == 4) {//进入文档
                    OperTypeEvent operTypeEvent = new OperTypeEvent();
                    operTypeEvent.content = getData().name;
                    operTypeEvent.docid = getData().docid;
                    EventProxy.getDefault().post(operTypeEvent);
                }

            }
        });
    }

    /**
     * The second argument acts as the row count: with 3 rows, position is 3, so only the row at
     * layout position 2 hides its divider.
     */
    public void bindWithPosition(final ReCommendMessage data, int position) {
        bind(data);
        if (getLayoutPosition() == position - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(ReCommendMessage data) {
        super.bind(data);
        // INVISIBLE keeps the row's height, so a null entry still takes up its slot.
        if (data == null) {
            getRootView().setVisibility(View.INVISIBLE);
        } else {
            getRootView().setVisibility(View.VISIBLE);
            bindTextOrHide(data.name, text);
        }

    }
}
