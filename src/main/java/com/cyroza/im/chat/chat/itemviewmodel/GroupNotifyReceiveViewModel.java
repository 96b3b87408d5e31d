/*
 * Renders the row announcing that a user joined the group. The JoinGroupViewBean's name is
 * followed by the fixed join text, and the name is coloured and made clickable so it opens the
 * user center through CardJumpUtil.openUserCenter. The time view is filled through the shared
 * updateView, and LinkMovementMethod is set so the name's span receives taps.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.JoinGroupViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupNotifyReceiveBinding;

/**
 * description ：收到信息条目
 */
public class GroupNotifyReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        BaseViewBean bean = (BaseViewBean) data;
        bindJoinGroupView(viewDataBinding, bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated with no parent, so the row's layout params are set explicitly afterwards.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_notify_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    /**
     * <p>绑定加入群组</p>
     */
    protected void bindJoinGroupView(ViewDataBinding dataBinding, BaseViewBean bean) {
        ImChatMsgGroupNotifyReceiveBinding binding = (ImChatMsgGroupNotifyReceiveBinding) dataBinding;
        updateView(bean, null, null, null, binding.timeLayout.tvTime, null, null);
        final JoinGroupViewBean joinGroupViewBean = (JoinGroupViewBean) bean;
        // For the name "Tom" the text is "Tom" followed by the join phrase, so the range from 0 to
        // the name's length covers exactly the name.
        SpannableString info = new SpannableString(joinGroupViewBean.getName() + "加入了群聊");
        if (!TextUtils.isEmpty(joinGroupViewBean.getName())) {
            // The colour span covers the whole name. For "Tom" it covers "Tom",
            // as does the clickable span below.
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7F8")), 0, joinGroupViewBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#5EA7F8")), 0, joinGroupViewBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The click span covers the same range as the colour span. On click it passes whether
        // userType equals 1, along with the user id as a string.
        info.setSpan(new GroupNotifyClickableSpan() {
            @Override
            public void onClick(View v) {
                CardJumpUtil.openUserCenter(getContext(), joinGroupViewBean.getUserType() == 1, joinGroupViewBean.getUserId() + "");
            }
        }, 0, joinGroupViewBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvNotify.setText(info);
        // Needed for the click span on the name to receive taps.
        binding.tvNotify.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Styles the name link: default link styling first, then a fixed blue colour and no underline.
     */
    abstract class GroupNotifyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#308ef6"));
            ds.setUnderlineText(false);
        }
    }


}
