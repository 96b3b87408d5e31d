/*
 * Keyboard tag holder that shows an OperType's name. On tap it chooses an action from opertype:
 * opening a url, posting text, posting order events or finishing the conversation. After that
 * dispatch it notifies the optional TagClickListener.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.view.event.FinishConversationEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class KeyboardTagItemHolder extends BaseArrayHolder<KeyboardTagMsg.OperType> implements View.OnClickListener {
    private TextView tagView;
    private TagClickListener listener;

    public KeyboardTagItemHolder(View itemView, TagClickListener listener) {
        super(itemView);
        tagView = itemView.findViewById(R.id.im_activity_chat_tag_desc);
        this.listener = listener;
        // The whole item view receives taps.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(KeyboardTagMsg.OperType data) {
        super.setData(data);
        // Null data only hides the tag. The non-null path makes it visible and sets text.
        if(data == null){
            tagView.setVisibility(View.INVISIBLE);
            return;
        }

        tagView.setVisibility(View.VISIBLE);
        tagView.setText(data.name);
    }

    @Override
    public void onClick(View view) {
        // Without bound data the method returns before the dispatch and before the listener call.
        if(getData() == null) return;
        // The codes are matched exactly; a code not listed falls through with no event, but the
        // listener is still called.
        if (getData().opertype == 1) {
            IMCallbackManager.getInstance().getSchemeCallBack().jump(view.getContext(), getData().url);
        } else if (getData().opertype == 2) {
            // Code 2 sends operval, not value, then posts an OrderEvent with its default position.
            EventProxy.getDefault().post(new SendTextEvent(getData().operval));
            EventProxy.getDefault().post(new OrderEvent());
        } else if (getData().opertype == 3) {
            EventProxy.getDefault().post(new SendTextEvent(getData().value));
        } else if (getData().opertype == 5) {
            // Codes 5, 6, 7 and 8 each post only an OrderEvent, with position 1, 2, 3 and 0.
            OrderEvent event = new OrderEvent();
            event.position = 1;
            EventProxy.getDefault().post(event);
        } else if (getData().opertype == 6) {
            OrderEvent event = new OrderEvent();
            event.position = 2;
            EventProxy.getDefault().post(event);
        } else if (getData().opertype == 7) {
            OrderEvent event = new OrderEvent();
            event.position = 3;
            EventProxy.getDefault().post(event);
        } else if (getData().opertype == 8) {
            OrderEvent event = new OrderEvent();
            event.position = 0;
            EventProxy.getDefault().post(event);
        }else if (getData().opertype == 14) {
            // Codes 14 and 16 build the same event, sending value and also carrying opertype and
            // operval, so subscribers can tell them apart.
            SendTextEvent sendTextEvent = new SendTextEvent(getData().value);
            sendTextEvent.opertype = getData().opertype;
            sendTextEvent.operval = getData().operval;
            EventProxy.getDefault().post(sendTextEvent);
        }else if (getData().opertype == 16) {
            SendTextEvent sendTextEvent = new SendTextEvent(getData().value);
            sendTextEvent.opertype = getData().opertype;
            sendTextEvent.operval = getData().operval;
            EventProxy.getDefault().post(sendTextEvent);
        }
        else if (getData().opertype == 15) {
            // Code 15 posts a FinishConversationEvent with the same three fields instead of a text
            // event.
            FinishConversationEvent finishConversationEvent = new FinishConversationEvent(getData().value);
            finishConversationEvent.opertype = getData().opertype;
            finishConversationEvent.operval = getData().operval;
            EventProxy.getDefault().post(finishConversationEvent);
        }
        // Runs after any code has been handled, including unlisted codes, but not when data is
        // null.
        if (listener != null) {
            listener.onTagClick();
        }
    }
}
