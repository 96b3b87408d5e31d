package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;

import java.util.List;

/**
 * The buttons of an order card, in a row. A button shows its after-tap text once tapped
 * (clickType 1) and is left out when hidden (hideType 1).
 */
public class ChatOrderCardButtonView extends LinearLayout {

    public interface OnOrderBtnOperationListener {
        void clickBtn(View view, CardButtonMessage cardButtonMessage, List<CardButtonMessage> orderButtons, int position);
    }

    private OnOrderBtnOperationListener listener;

    public ChatOrderCardButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ChatOrderCardButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnOrderBtnOperationListener(OnOrderBtnOperationListener listener) {
        this.listener = listener;
    }

    public void loadBtnView(final List<CardButtonMessage> buttons) {
        removeAllViews();
        if (buttons == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < buttons.size(); i++) {
            final CardButtonMessage button = buttons.get(i);
            if (button == null || button.hideType == 1) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(button.clickType == 0 ? button.value : button.aftervalue);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickBtn(v, button, buttons, position);
                    }
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
