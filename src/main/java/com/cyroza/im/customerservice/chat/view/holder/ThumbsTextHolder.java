/*
 * Binds a left-side card whose content is the exact answer name from its CardThumbsText extra,
 * shown as plain linkified text above the shared rating row from ThumbsBaseHolder.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsText;
import com.cyroza.mim.R;

/**
 * 猜你想问消息 UI
 */
public class ThumbsTextHolder extends ThumbsBaseHolder implements View.OnClickListener {
    private TextView contentView;//文字内容

    @Override
    public void bindBean(BaseViewBean mbean, int mposition) {
        // Both bind entry points go through bindThumbsText; a bean that is not a CardThumbsText
        // throws ClassCastException.
        bindThumbsText((CardThumbsText)mbean, mposition);

    }

    @Override
    public void bindObject(Object bean, int mposition) {
        bindThumbsText((CardThumbsText) bean, mposition);
    }

    public ThumbsTextHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }

    @Override
    protected void initView(View mitemView) {
        // Set before super.initView so the base setup already sees the left-aligned flag.
        isLeft = true;
        super.initView(mitemView);
        contentView = (TextView) mitemView.findViewById(R.id.tv_chatcontent);
    }

    public void bindThumbsText(final CardThumbsText bean, int mposition) {
        super.bindBean(bean, mposition);
        // When name is empty, the TextView is cleared before its text gets linkified.
        if (bean.mThumbsTextExtra != null && bean.mThumbsTextExtra.exact != null && !TextUtils.isEmpty(bean.mThumbsTextExtra.exact.name)) {
            contentView.setText(bean.mThumbsTextExtra.exact.name);
        } else {
            contentView.setText("");
        }
        // Removes any long-click handler still attached to the view.
        contentView.setOnLongClickListener(null);
        // Linkifies whatever the view now holds, either the name or an empty string.
        linkifyText(contentView, contentView.getText().toString());
        contentView.setClickable(true);
        // A null extra reaches updateThumbsState, which hides the rating row.
        bindThumbs(bean.mThumbsTextExtra, bean.isNetSend);
    }


}
