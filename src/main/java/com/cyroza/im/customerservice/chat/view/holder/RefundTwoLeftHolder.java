/*
 * Shows an incoming refund-flow bubble with text and up to two action buttons, and runs a button's
 * action when it is tapped. bindView fills the text from exact.name and resets both buttons to
 * hidden. It then shows one button for each of the first two entries in the buttons list and makes
 * this holder the click listener only on buttons that end up visible. onClick maps the tapped view
 * back to entry 0 or 1 of the current card and turns its opertype into a scheme jump or an event
 * posted on EventProxy. Both methods read refundCard, so a click always acts on the most recently
 * bound card.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.RefundTwoExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefundTwo;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.event.WaitEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class RefundTwoLeftHolder extends BaseMessageHolder implements View.OnClickListener {
    private TextView textView;
    private TextView button1;
    private TextView button2;
    /**
     * The last bound card; onClick reads its buttons when a button is tapped.
     */
    private CardRefundTwo refundCard;

    public RefundTwoLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View root) {
        // Set before super.initView so the base class lays this row out as an incoming message.
        isLeft = true;
        super.initView(root);
        this.textView = (TextView) root.findViewById(R.id.ll_refund_text);
        this.button1 = (TextView) root.findViewById(R.id.ll_refund_button);
        this.button2 = (TextView) root.findViewById(R.id.ll_refund_button_2);
    }

    @Override
    public void bindView(BaseViewBean viewBean, int position) {
        super.bindView(viewBean, position);
        refundCard = (CardRefundTwo) viewBean;
        RefundTwoExtra refundExtra = refundCard.refundExtra;
        // A null extra or exact yields an empty string, which hides the text view.
        setTextOrHide((refundExtra != null && refundExtra.exact != null) ? refundExtra.exact.name : "", textView);
        linkifyText(textView, textView.getText().toString());
        textView.setClickable(true);
        // Both buttons start hidden, so a recycled row that had two buttons does not keep the
        // second when this card has fewer.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        if ((refundExtra != null) && (refundExtra.buttons != null) && (refundExtra.buttons.size() > 0)) {
            // Only indexes 0 and 1 have views; entries past the second are never shown.
            for (int i = 0; i < refundExtra.buttons.size(); i++) {
                if (0 == i) {
                    button1.setVisibility(View.VISIBLE);
                    RefundTwoExtra.ButtonsBean button2Bean = refundExtra.buttons.get(i);
                    // A null entry or empty name hides the button again right after it was made
                    // visible, so a button stays visible only with a non-empty name.
                    setTextOrHide(button2Bean == null ? "" : button2Bean.name, button1);
                    button1.setOnClickListener(this);
                } else if (1 == i) {
                    button2.setVisibility(View.VISIBLE);
                    RefundTwoExtra.ButtonsBean button2Bean = refundExtra.buttons.get(i);
                    setTextOrHide(button2Bean == null ? "" : button2Bean.name, button2);
                    button2.setOnClickListener(this);
                }
            }
        } else {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }
        // The listener follows the final visibility. For buttons [{name "A"}, {name ""}], button1
        // ends visible and clickable, while button2 ends hidden with no listener.
        if (button1.getVisibility() == View.VISIBLE)
            button1.setOnClickListener(this);
        else
            button1.setOnClickListener(null);

        if (button2.getVisibility() == View.VISIBLE)
            button2.setOnClickListener(this);
        else
            button2.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // The base holder's click handling runs before this holder's own.
        super.onClick(view);
        if (refundCard == null)
            return;
        RefundTwoExtra refundExtra = refundCard.refundExtra;

        // A card without buttons makes every click a no-op here.
        if ((refundExtra != null) && (refundExtra.buttons != null) && (refundExtra.buttons.size() > 0)) {
            RefundTwoExtra.ButtonsBean btnInfo = null;
            if (view == button1) {
                btnInfo = refundExtra.buttons.get(0);
            } else if (view == button2 && refundExtra.buttons.size() > 1) {
                btnInfo = refundExtra.buttons.get(1);
            }
            // A null entry at the tapped index is ignored.
            if (btnInfo == null)
                return;
            if (btnInfo.opertype == 1) //跳转
            {
                // Type 1 jumps to the button's url with the tapped view's context.
                IMCallbackManager.getInstance().getSchemeCallBack().jump(view.getContext(), btnInfo.url);
            } else if (btnInfo.opertype == 2) // 发送文字
            {
                // Type 2 sends the button's name as text and then posts a default OrderEvent; type
                // 3 sends only the text.
                SendTextEvent event = new SendTextEvent(btnInfo.name);
                EventProxy.getDefault().post(event);
                EventProxy.getDefault().post(new OrderEvent());
            } else if (btnInfo.opertype == 3) // 直接发送文字
                EventProxy.getDefault().post(new SendTextEvent(btnInfo.name));
            else if (btnInfo.opertype == 4) {// 携带参数发送操作事件
                // Type 4 posts the button's own name and id as an operation event.
                OperTypeEvent event = new OperTypeEvent();
                event.content = btnInfo.name;
                event.id = btnInfo.id;
                EventProxy.getDefault().post(event);
            } else if (btnInfo.opertype == 5) {
                // Types 5, 6, 7 and 8 post an OrderEvent with position 1, 2, 3 and 0 respectively.
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 1;
                EventProxy.getDefault().post(orderEvent);
            } else if (btnInfo.opertype == 6) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 2;
                EventProxy.getDefault().post(orderEvent);
            } else if (btnInfo.opertype == 7) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 3;
                EventProxy.getDefault().post(orderEvent);
            } else if (btnInfo.opertype == 8) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 0;
                EventProxy.getDefault().post(orderEvent);
            } else if (btnInfo.opertype == 11) {//等待
                // Type 11 posts a WaitEvent with the button's waittype and name; any other type
                // does nothing.
                WaitEvent waitEvent = new WaitEvent();
                waitEvent.waittype = btnInfo.waittype;
                waitEvent.content = btnInfo.name;
                EventProxy.getDefault().post(waitEvent);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the view; any other text shows it.
     */
    private void setTextOrHide(String text, TextView view) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
