/*
 * Renders a send-side appraisal message as a plain notice row. It inflates the group chat notify
 * layout, fills only the time through the shared updateView, and shows the message body as the
 * notice text. The notice is hidden when the body is empty.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupChatNotifyReceiveBinding;

public class AppraiseCardViewSendModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindMessage(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_chat_notify_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindMessage(ViewDataBinding binding, BaseViewBean baseViewBean) {
        ImChatMsgGroupChatNotifyReceiveBinding viewBinding = (ImChatMsgGroupChatNotifyReceiveBinding) binding;

        // Uses the seven-argument form of updateView, supplying only the time view.
        updateView(baseViewBean, null, null, null, viewBinding.timeLayout.tvTime, null, null);

        String msgBody = baseViewBean.getXMessage().getMsgBody();
        // An empty or null body collapses the notice with GONE. The text is still set, so a reused
        // row drops the previous message's body.
        viewBinding.tvNotify.setVisibility(TextUtils.isEmpty(msgBody) ? View.GONE : View.VISIBLE);
        viewBinding.tvNotify.setText(msgBody);
    }
}
