/*
 * Shows an incoming refund-flow text bubble and, the first time a freshly received message is
 * bound, performs the action its command asks for. bindView displays exact.name as linkified,
 * clickable text, hiding the view when there is none. dispatchOperation then maps cmd.opertype to
 * events posted on the EventProxy bus, such as sending text, an operation with an id, or an
 * OrderEvent with a position. The card's isShowDialog flag is consumed on the first dispatch, so
 * the command's action runs at most once per card object.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.RefundExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefund;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class RefundLeftHolder extends BaseMessageHolder {
    private TextView contentText;
    /**
     * Kept from the last bind so dispatchOperation can read the card and clear its flag.
     */
    private CardRefund refundCard;

    public RefundLeftHolder(Context context, View itemView) {
        super(context, itemView);
        contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void initView(View root) {
        isLeft = true;
        super.initView(root);
        contentText = (TextView) root.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void bindView(BaseViewBean viewBean, int position) {
        super.bindView(viewBean, position);
        refundCard = (CardRefund) viewBean;
        RefundExtra refundExtra = refundCard.refundExtra;
        // A null extra or exact yields an empty string, which setTextOrHide turns into a hidden
        // view.
        setTextOrHide((refundExtra != null && refundExtra.exact != null) ? refundExtra.exact.name : "", contentText);
        // Linkifies whatever text the view holds after setTextOrHide.
        linkifyText(contentText, contentText.getText().toString());
        contentText.setClickable(true);
        // Only beans flagged isNetSend trigger the command; other beans just display their text.
        if (viewBean.isNetSend) {
            dispatchOperation();
        }
    }


    private void dispatchOperation() {
        if (refundCard == null
                || !refundCard.isShowDialog)
            return;
        // Cleared before the cmd check, so the flag is consumed even when the card carries no
        // command, and a later rebind never repeats the action.
        refundCard.isShowDialog = false;
        RefundExtra refundExtra = refundCard.refundExtra;
        if (refundExtra == null || refundExtra.cmd == null)
            return;
        if (refundExtra.cmd.opertype == 1) //跳转类型此处不处理
        {
        } else if (refundExtra.cmd.opertype == 2 && refundExtra.exact != null) // 发送文字
        {
            // Types 2 and 3 read exact.name, so they do nothing when exact is missing.
            SendTextEvent event = new SendTextEvent(refundExtra.exact.name);
            EventProxy.getDefault().post(event);
            EventProxy.getDefault().post(new OrderEvent());
        } else if (refundExtra.cmd.opertype == 3 && refundExtra.exact != null) // 直接发送文字
            EventProxy.getDefault().post(new SendTextEvent(refundExtra.exact.name));
        else if (refundExtra.cmd.opertype == 4) {// 携带参数发送操作事件
            // Type 4 posts the command's own name and id, not exact.name.
            OperTypeEvent event = new OperTypeEvent();
            event.content = refundExtra.cmd.name;
            event.id = refundExtra.cmd.id;
            EventProxy.getDefault().post(event);
        } else if (refundExtra.cmd.opertype == 5) {
            // Types 5, 6, 7 and 8 post an OrderEvent with position 1, 2, 3 and 0 respectively; any
            // other type posts nothing.
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.position = 1;
            EventProxy.getDefault().post(orderEvent);
        } else if (refundExtra.cmd.opertype == 6) {
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.position = 2;
            EventProxy.getDefault().post(orderEvent);
        } else if (refundExtra.cmd.opertype == 7) {
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.position = 3;
            EventProxy.getDefault().post(orderEvent);
        } else if (refundExtra.cmd.opertype == 8) {
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.position = 0;
            EventProxy.getDefault().post(orderEvent);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the view.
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
