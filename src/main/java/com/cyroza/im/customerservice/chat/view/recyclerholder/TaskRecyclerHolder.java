/*
 * Renders one task question row and turns a tap into an action. bind shows the logo and fills the
 * title and description. The click listener, set once in the constructor, reads the currently
 * bound item at tap time. Its opertype code picks the action: opening url through the scheme
 * callback or posting events on EventProxy.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class TaskRecyclerHolder extends RecyclerBaseHolder<TaskQuestionMessage> implements View.OnClickListener {

    private SimpleDraweeView image;
    private TextView textOne;
    private TextView textTwo;

    public TaskRecyclerHolder(View itemView) {
        super(itemView);
        image = (SimpleDraweeView) itemView.findViewById(R.id.im_activity_chat_task_item_img);
        textOne = (TextView) itemView.findViewById(R.id.im_activity_chat_task_item_text_one);
        textTwo = (TextView) itemView.findViewById(R.id.im_activity_chat_task_item_text_two);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(TaskQuestionMessage data) {
        super.bind(data);
        // An empty logo hides the image with INVISIBLE, keeping its space; otherwise the view is
        // made visible again, because an earlier bind of a recycled row may have hidden it.
        if (TextUtils.isEmpty(data.logo)) {
            image.setVisibility(View.INVISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            GImageLoader.displayImage(image.getContext(), image, data.logo);
        }
        bindTextOrHide(data.title, textOne);
        bindTextOrHide(data.desc, textTwo);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing without data or with an empty title, since types 2 to 4 send the title
        // as text or event content.
        if (getData() == null || TextUtils.isEmpty(getData().title)) {
            return;
        }
        System.out.println("======holder : " + getClass() + " prodtype : " + getData().opertype);
        // Opertype values other than 1 to 4 fall through and do nothing.
        if (getData().opertype == 1) {//打开连接
            IMCallbackManager.getInstance().getSchemeCallBack().jump(v.getContext(), getData().url);
        } else if (getData().opertype == 2) {//发送文字消息，并发送OrderEvent
            EventProxy.getDefault().post(new SendTextEvent(getData().title));
            EventProxy.getDefault().post(new OrderEvent());
        } else if (getData().opertype == 3) {//发送文字消息，并且转机器人
            // Type 3 posts the BotEvent with the item's bot before the SendTextEvent.
            BotEvent botEvent = new BotEvent();
            botEvent.bot = getData().bot;
            EventProxy.getDefault().post(botEvent);
            EventProxy.getDefault().post(new SendTextEvent(getData().title));
        } else if (getData().opertype == 4) {//转到技能组
            BotEvent botEvent = new BotEvent();
            botEvent.bot = getData().bot;
            EventProxy.getDefault().post(botEvent);

            // Type 4 follows its BotEvent with an OperTypeEvent carrying the title as content and
            // the skillid; unlike types 2 and 3, no SendTextEvent is posted.
            OperTypeEvent operTypeEvent = new OperTypeEvent();
            operTypeEvent.content = getData().title;
            operTypeEvent.skillid = getData().skillid;
            EventProxy.getDefault().post(operTypeEvent);
        }
    }
}
