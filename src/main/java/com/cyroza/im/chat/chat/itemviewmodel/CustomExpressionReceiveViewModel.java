/*
 * Renders a received custom expression message. updateView fills the shared parts: avatar, time,
 * nickname, label, checkbox, revoke tip and root layout. bindExpression then sizes the image from
 * the bean's width and height and makes a protocol-relative URL absolute. The image is loaded only
 * when the URL differs from the one stored as a tag on expressionTagView. The long-click listener
 * is attached last and turned off while checkboxes are shown.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgCustomExpressionReceiveBinding;

/**
 * 互动表情（大表情）接收消息
 */
public class CustomExpressionReceiveViewModel extends ChatBaseItemViewModel {
    @Override protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindExpression(viewDataBinding, (BaseViewBean) data);
    }

    @Override public ViewDataBinding createViewDataBinding() {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.im_chat_msg_custom_expression_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindExpression(ViewDataBinding binding, BaseViewBean data) {
        ImChatMsgCustomExpressionReceiveBinding viewBinding = (ImChatMsgCustomExpressionReceiveBinding) binding;
        updateView(data, viewBinding.avatarBlock.avatarImage, null, null,
                viewBinding.timeBlock.timeText, viewBinding.readBlock.nickNameText,
                viewBinding.readBlock.labelText, viewBinding.checkBox, viewBinding.tipBlock.revokeText,
                viewBinding.rootLayout);
        CustomExpressionViewBean viewBean = (CustomExpressionViewBean) data;
        ViewGroup.LayoutParams layoutParams = viewBinding.expressionImage.getLayoutParams();
        // The bean's size is used only when both sides are positive. A 0 x 120 bean keeps whatever
        // width and height the view already had, which on a reused row is the previous message's
        // size.
        if(viewBean.getWidth()>0 && viewBean.getHeight()>0) {
            layoutParams.width = viewBean.getWidth();
            layoutParams.height = viewBean.getHeight();
        }
        // Runs after the bean's size is applied, so ChatLoadImageUtils sees the final requested
        // width and height.
        ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
        viewBinding.expressionImage.setLayoutParams(layoutParams);
        viewBinding.expressionImage.invalidate();
        String exUrl = viewBean.getExpressionUrl();
        if (!TextUtils.isEmpty(exUrl) && exUrl.startsWith("//")) {
            exUrl = "http:" + exUrl;
        }

        // The tag on expressionTagView records the last URL loaded for this row, so rebinding the
        // same message does not restart the load. A null URL stores a null tag, so the next bind
        // loads again.
        if (viewBinding.expressionTagView.getTag() == null) {
            ChatLoadImageUtils.loadCustomExpressionImage(viewBinding.expressionImage, viewBean.getMd5(), exUrl, false);
            viewBinding.expressionTagView.setTag(exUrl);
        } else if (!viewBinding.expressionTagView.getTag().equals(exUrl)) {
            ChatLoadImageUtils.loadCustomExpressionImage(viewBinding.expressionImage, viewBean.getMd5(), exUrl, false);
            viewBinding.expressionTagView.setTag(exUrl);
        }
        viewBinding.expressionImage.setOnLongClickListener(new OnViewLongClickListener(getClass(), data));
        // Long click is disabled while the checkbox is shown, so in that state a long press does
        // not reach OnViewLongClickListener.
        viewBinding.expressionImage.setLongClickable(!data.isShowCheckBox());
    }
}
