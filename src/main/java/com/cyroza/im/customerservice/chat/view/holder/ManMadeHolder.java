/*
 * Renders a card offering a manual-service option: an optional text bubble built from the exact
 * name, and an optional action row built from the artificial entry. bind makes this holder the
 * click listener of layoutView only when an artificial entry with a non-empty name exists. onClick
 * then re-reads the currently bound CardManMade and posts an event through EventProxy chosen by
 * artificial.opertype.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ManMadeExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardManMade;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class ManMadeHolder extends BaseBusinessHolder {

    private TextView contentView;
    private View leftContainer;
    private TextView artificialText;
    private View layoutView;


    @Override
    public void bind(BaseViewBean data, int position) {
        bind((CardManMade) data, position);
    }

    @Override
    public void bindData(Object data, int position) {
        bind((CardManMade) data, position);
    }

    public ManMadeHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        leftContainer = itemView.findViewById(R.id.im_man_made_chat_msg_text_left);
        artificialText = (TextView) itemView.findViewById(R.id.im_activity_chat_man_made_text);
        layoutView = itemView.findViewById(R.id.im_activity_chat_man_made_layout);
    }

    public void bind(CardManMade card, int currentPosition) {
        super.bind(card, currentPosition);
        // Reset on every bind because the holder is reused; it is attached again below only when
        // the artificial row is shown.
        layoutView.setOnClickListener(null);
        ManMadeExtra extra = card.mExtra;
        // With no extra, only the bubble is hidden; the artificial row keeps whatever visibility
        // it had.
        if (extra == null) {
            leftContainer.setVisibility(View.GONE);
            return;
        }

        if (extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {
            leftContainer.setVisibility(View.VISIBLE);
            contentView.setText(extra.exact.name);
            linkifyText(contentView, contentView.getText().toString());
            contentView.setClickable(true);
        } else {
            leftContainer.setVisibility(View.GONE);
        }


        // Visibility is decided by the artificial name being non-empty, while the text shown is
        // the artificial value.
        if (extra.artificial != null && !TextUtils.isEmpty(extra.artificial.name)) {
            artificialText.setVisibility(View.VISIBLE);
            layoutView.setOnClickListener(this);

            artificialText.setText(extra.artificial.value);
        } else {
            artificialText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base click handling runs first; the dispatch below reacts only to taps on
        // layoutView.
        if (layoutView == v) {
            // Reads the bound data at click time rather than a captured value, so the tap acts on
            // whichever card was last bound.
            if (getBoundData() == null || ((CardManMade) getBoundData()).mExtra == null || ((CardManMade) getBoundData()).mExtra.artificial == null)
                return;
            System.out.println("======holder : " + getClass() + " prodtype : " + ((CardManMade) getBoundData()).mExtra.artificial.opertype);
            // Dispatch on opertype: 1 does nothing, 2 posts an empty OrderEvent, 3 posts
            // SendTextEvent carrying the name, and 4 posts OperTypeEvent; any other value is
            // ignored.
            if (((CardManMade) getBoundData()).mExtra.artificial.opertype == 1) {
                // 该类型不做处理
            } else if (((CardManMade) getBoundData()).mExtra.artificial.opertype == 2) {
                // 跳转到订单
                EventProxy.getDefault().post(new OrderEvent());
            } else if (((CardManMade) getBoundData()).mExtra.artificial.opertype == 3) {
                EventProxy.getDefault().post(new SendTextEvent(((CardManMade) getBoundData()).mExtra.artificial.name));
            } else if (((CardManMade) getBoundData()).mExtra.artificial.opertype == 4) {
                // 查询商品
                OperTypeEvent operTypeEvent = new OperTypeEvent();
                operTypeEvent.content = ((CardManMade) getBoundData()).mExtra.artificial.name;
                // The id is turned into a string by concatenation, for example 42 becomes "42".
                operTypeEvent.id = "" + ((CardManMade) getBoundData()).mExtra.artificial.id;
                EventProxy.getDefault().post(operTypeEvent);
            }
        }
    }
}
