/*
 * Renders a sent custom expression message. updateView fills the avatar, send progress, send-fail
 * icon, time, checkbox, revoke tip and root layout; there is no nickname or label. The image is
 * sized from the bean when both dimensions are positive, and a protocol-relative URL gets an
 * "http:" prefix. The image is reloaded only when the URL differs from the one tagged on
 * expressionTagView. Long click is enabled only while checkboxes are hidden.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgCustomExpressionSendBinding;

/**
 * 互动表情（大表情）发送消息
 */
public class CustomExpressionSendViewModel extends ChatBaseItemViewModel {
    @Override protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindExpression(viewDataBinding, (BaseViewBean) data);
    }

    @Override public ViewDataBinding createViewDataBinding() {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.im_chat_msg_custom_expression_send, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindExpression(ViewDataBinding binding, BaseViewBean data) {
        ImChatMsgCustomExpressionSendBinding viewBinding = (ImChatMsgCustomExpressionSendBinding) binding;
        // Unlike the receive side, this passes the send progress and fail image and leaves the
        // nickname and label slots null.
        updateView(data, viewBinding.avatarBlock.avatarImage,
                viewBinding.nicknameBlock.sendProgress, viewBinding.nicknameBlock.sendFailImage,
                viewBinding.timeBlock.timeText, null, null, viewBinding.checkBox,
                viewBinding.tipBlock.revokeText, viewBinding.rootLayout);
        CustomExpressionViewBean viewBean = (CustomExpressionViewBean) data;
        ImageView expressionView = viewBinding.expressionImage;
        ViewGroup.LayoutParams layoutParams = expressionView.getLayoutParams();
        // Both sides must be positive, for example 200 x 200; otherwise the view keeps its current
        // size, which on a reused row is the previous message's size.
        if(viewBean.getWidth()>0 && viewBean.getHeight()>0) {
            layoutParams.width = viewBean.getWidth();
            layoutParams.height = viewBean.getHeight();
        }
        // Applied after the bean's size, so ChatLoadImageUtils works on the final requested width
        // and height.
        ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
        expressionView.setLayoutParams(layoutParams);
        expressionView.invalidate();
        String exUrl = viewBean.getExpressionUrl();
        if (!TextUtils.isEmpty(exUrl) && exUrl.startsWith("//")) {
            exUrl = "http:" + exUrl;
        }

        // The tag holds the URL last loaded into this row. An equal URL skips the load, so a
        // rebind of the same message does not restart it. A new URL triggers a load and replaces
        // the tag.
        if (viewBinding.expressionTagView.getTag() == null) {
            ChatLoadImageUtils.loadCustomExpressionImage(viewBinding.expressionImage, viewBean.getMd5(), exUrl, false);
            viewBinding.expressionTagView.setTag(exUrl);
        } else if (!viewBinding.expressionTagView.getTag().equals(exUrl)) {
            ChatLoadImageUtils.loadCustomExpressionImage(viewBinding.expressionImage, viewBean.getMd5(), exUrl, false);
            viewBinding.expressionTagView.setTag(exUrl);
        }
        expressionView.setOnLongClickListener(new OnViewLongClickListener(getClass(), data));
        // While the checkbox is shown, long click is turned off, so OnViewLongClickListener only
        // fires outside that state.
        expressionView.setLongClickable(!data.isShowCheckBox());
    }
}
