/*
 * Binds a left-side card from a CardNeedText bean. The content first goes through
 * EMSensitiveFilterManager.filter. GomeSystemEmotionFilter then turns it into a Spannable, which
 * is shown and linkified. When the extra is marked as need text and the bean's isNetSend flag is
 * set, the flag is cleared and a SendNeedSelfEvent is posted. The extra's staff, store, sku, brand
 * and category values are then copied into the shared CustomerServiceChatUtil singleton, each only
 * while the singleton's slot is still empty.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.event.SendNeedSelfEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

/**
 * 系统表单消息 UI
 */

public class TextNeedHolder extends BaseBusinessHolder {
    private TextView contentView;//文字内容
    /**
     * Raw, unfiltered content of the latest bound bean.
     */
    private String contentText;
    private TextView countDownView;

    /**
     * Both bind entry points route to bindNeedText, so a bean that is not a CardNeedText throws
     * ClassCastException at the cast.
     */
    @Override
    public void bindBean(BaseViewBean mbean, int mposition) {
        bindNeedText((CardNeedText) mbean, mposition);

    }

    @Override
    public void bindObject(Object bean, int mposition) {
        bindNeedText((CardNeedText) bean, mposition);
    }

    public TextNeedHolder(Context mcontext, View mitemView) {
        super(mcontext, mitemView);
    }

    @Override
    protected void initView(View mitemView) {
        // Set before super.initView so the base setup already sees the left-aligned flag.
        isLeft = true;
        super.initView(mitemView);
        contentView = (TextView) mitemView.findViewById(R.id.tv_chatcontent);
        countDownView = (TextView) mitemView.findViewById(R.id.tv_count_down);

    }

    public void bindNeedText(final CardNeedText bean, int mposition) {
        // The base binding runs first with the same bean, then this method fills in the text view.
        super.bindBean(bean, mposition);
        contentText = bean.mContentText;

        String text = EMSensitiveFilterManager.getInstance().filter(contentText);
        // The 20 is passed through as given; the same Spannable is both shown and handed to
        // linkifySpannable.
        Spannable spanText = GomeSystemEmotionFilter.getEmotionSpannable(getHostContext(), text, 20);
        contentView.setText(spanText, TextView.BufferType.SPANNABLE);
        linkifySpannable(contentView, spanText);

        contentView.setClickable(true);
        // All three conditions must hold. Clearing isNetSend on the bean before posting makes the
        // event fire once per bean object, even if the same bean is bound again.
        if (bean.mExtra != null && bean.mExtra.isNeedText() && bean.isNetSend) {
            bean.isNetSend = false;
            EventProxy.getDefault().post(new SendNeedSelfEvent(bean.mExtra));
        }
        // Each block below writes a value only when the extra's field is non-empty and the
        // singleton's value is still empty. For example, a first storeId "s1" becomes the session
        // id, and a later card carrying "s2" leaves "s1" in place.
        if (null != bean.mExtra){
                if (!TextUtils.isEmpty(bean.mExtra.staffId) &&
                    TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getExtra())) {
                    // The staffId is stored through setExtra, and it is read back through getExtra
                    // for the emptiness check.
                    CustomerServiceChatUtil.getInstance().setExtra(bean.mExtra.staffId);
                }

            if (!TextUtils.isEmpty(bean.mExtra.storeId) &&
                    TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getSessionId())) {
                CustomerServiceChatUtil.getInstance().setSessionId(bean.mExtra.storeId);

            }
            if (!TextUtils.isEmpty(bean.mExtra.skuno) &&
                    TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getSkuno())) {
                CustomerServiceChatUtil.getInstance().setSkuno(bean.mExtra.skuno);
            }

            if (!TextUtils.isEmpty(bean.mExtra.brandcode) &&
                    TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getBrandCode())) {
                CustomerServiceChatUtil.getInstance().setBrandCode(bean.mExtra.brandcode);
            }

            if (!TextUtils.isEmpty(bean.mExtra.categoryid) &&
                    TextUtils.isEmpty(CustomerServiceChatUtil.getInstance().getCategoryId())) {
                CustomerServiceChatUtil.getInstance().setCategoryId(bean.mExtra.categoryid);
            }
        }
    }


}
