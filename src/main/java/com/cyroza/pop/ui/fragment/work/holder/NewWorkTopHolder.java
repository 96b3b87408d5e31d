/*
 * Controls a notice strip at the top of the work page from events that carry a
 * MailDetailInfo.DataBean. A SHOW_TYPE event shows the strip with the message text, or hides it
 * when the text is empty, and makes the text open HomeMsgDetailActivity for that message. A
 * HIDE_TYPE event hides the strip, and any other event type changes nothing.
 */
package com.cyroza.pop.ui.fragment.work.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.ui.activity.HomeMsgDetailActivity;

public class NewWorkTopHolder extends BaseSubscriberHolder {

    /**
     * Event type values compared with event.getEventType() in refreshContent.
     */
    public static int SHOW_TYPE = 0x0001;
    public static int HIDE_TYPE = 0x0002;

    private LinearLayout headLayout;
    private TextView contentView;


    @Override
    public int getContextViewId() {
        return R.id.ll_head;
    }

    @Override
    public void builder(BaseEvent event, Object data) {
        // The cast assumes every event for this holder carries a MailDetailInfo.DataBean, even
        // HIDE_TYPE events, whose data is never read.
        refreshContent(event, (MailDetailInfo.DataBean) data);
    }

    @Override
    public void bindView(View contentView) {
        //1.初始化控件
        headLayout = contentView.findViewById(R.id.ll_head);
        // The parameter of the same name shadows the field, so the field is assigned through this.
        this.contentView = contentView.findViewById(R.id.tv_content);
    }

    public void refreshContent(BaseEvent event, final MailDetailInfo.DataBean dataBean) {
        if (event.getEventType() == SHOW_TYPE) {
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                headLayout.setVisibility(View.VISIBLE);
                contentView.setText(dataBean.getContent());
            } else {
                headLayout.setVisibility(View.GONE);
            }
            // The click listener is set even when the strip is hidden, and each SHOW_TYPE event
            // replaces it with one bound to the newest dataBean.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("content",dataBean.getContent());
                    // sendTime is added only when present, so the bundle sent to the detail screen
                    // may lack that key.
                    if (!TextUtils.isEmpty(dataBean.getSendTime())) {
                        bundle.putString("sendTime",dataBean.getSendTime());
                    }
                    ((BaseCompatActivity) getContext()).startActivity(HomeMsgDetailActivity.class, bundle);
                }
            });
        } else if (event.getEventType() == HIDE_TYPE) {
            headLayout.setVisibility(View.GONE);
        }
    }


}
