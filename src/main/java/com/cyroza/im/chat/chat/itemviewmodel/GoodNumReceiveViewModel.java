/*
 * Binds a received card-style message. The base updateView fills only the time. The
 * GoodNumMsgExtra then supplies the title, a subtitle filtered for sensitive words and rendered
 * with emotion spans, a picture loaded from a URL, and a bottom tag. A tap on the card hands the
 * extra's scheme to the callback registered in IMCallbackManager.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.goodnum.data.GoodNumMsgExtra;
import com.cyroza.im.chat.goodnum.data.GoodNumViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageGoodnumReceiveBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class GoodNumReceiveViewModel extends ChatBaseItemViewModel{

    @Override
    protected void onUpdateView(final ViewDataBinding binding, Object obj) {
        bindItem(binding, (BaseViewBean)obj);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_message_goodnum_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindItem(final ViewDataBinding binding, BaseViewBean oViewBean) {
        // bean绑定
        final GoodNumViewBean tViewBean = (GoodNumViewBean) oViewBean;
        final ImMessageGoodnumReceiveBinding oBinding = (ImMessageGoodnumReceiveBinding) binding;

        // 公用的绑定设置
        updateView(oViewBean, null, null, null, oBinding.timeItem.timeText,
                null, null, null, null, null);

        GoodNumMsgExtra oGoodNumMsgExtra = tViewBean.getMsgExtra();
        // Without an extra, the card fields and click listener are cleared.
        if (oGoodNumMsgExtra == null){
            // Each card field and the click listener are reset; otherwise a reused binding would
            // keep the previous message's content and tap target.
            oBinding.title.setText(null);
            oBinding.content.setText(null);
            GImageLoader.displayUrl(getContext(), oBinding.bigPic, null);
            oBinding.bottomTag.setText(null);
            oBinding.container.setOnClickListener(null);
        } else {
            oBinding.title.setText(oGoodNumMsgExtra.getTitle());
            // Filtering runs on the plain subtitle before emotion spans are built, so the filter
            // sees text rather than spans.
            String subTitle = EMSensitiveFilterManager.getInstance().filter(oGoodNumMsgExtra.getSubTitle());
            Spannable emojiSubTitleSpan = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), subTitle, 20);
            oBinding.content.setText(emojiSubTitleSpan, TextView.BufferType.SPANNABLE);
            GImageLoader.displayUrl(getContext(), oBinding.bigPic, oGoodNumMsgExtra.getImageUrl());
            // TextUtils.isEmpty covers both null and empty, so either one falls back to the
            // default tag text.
            oBinding.bottomTag.setText(TextUtils.isEmpty(oGoodNumMsgExtra.getBottomTitle()) ? "阅读全文" : oGoodNumMsgExtra.getBottomTitle());

            // The scheme is captured at bind time, and the click passes it to the registered
            // callback as is, even if it is null.
            final String schemeUrl = oGoodNumMsgExtra.getScheme();
            oBinding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), schemeUrl);
                }
            });
        }
    }


}
