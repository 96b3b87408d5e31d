package com.cyroza.im.customerservice.chat.view.holder.binuess;

import android.content.Context;
import android.view.View;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.view.holder.BaseMessageHolder;

/**
 * Base of the bot and service card holders: keeps the bean it was bound to, for click handlers.
 */
public abstract class BaseBusinessHolder extends BaseMessageHolder<BaseViewBean> {

    private BaseViewBean boundData;

    public BaseBusinessHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        boundData = baseViewBean;
        super.bind(baseViewBean, position);
    }

    public void bindViewBean(BaseViewBean baseViewBean, int position) {
        bindView(baseViewBean, position);
    }

    public BaseViewBean getBoundData() {
        return boundData;
    }

    public BaseViewBean getViewBean() {
        return boundData;
    }
}
