/*
 * Renders notice-style chat rows into a single text view, from either a StringViewBean or a
 * NotifyViewBean. A StringViewBean shows its content, and for TYPE_ADD_FRIEND that content is
 * replaced by a fixed prompt whose last six characters are blue and clickable, opening the
 * add-friend screen. A NotifyViewBean shows its content at once, then loads the chatter's user
 * record asynchronously and replaces the text with a sentence naming the remark or nickname. Any
 * other bean type leaves the text unchanged.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.NotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.StringViewBean;
import com.cyroza.im.chat.widget.NoLineClickableSpan;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupNotifyReceiveBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.pelrivio.remark.RemarkManager;

public class StringViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated without a parent, so full width and content height are set explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_notify_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewBinding, Object viewBean) {
        bindView(viewBinding, (BaseViewBean) viewBean);
    }

    protected void bindView(ViewDataBinding viewBinding,final BaseViewBean baseViewBean) {
        ImChatMsgGroupNotifyReceiveBinding groupNotifyReceiveBinding = (ImChatMsgGroupNotifyReceiveBinding) viewBinding;
        if (baseViewBean instanceof StringViewBean) {
            final StringViewBean stringViewBean = (StringViewBean) baseViewBean;
            // LinkMovementMethod is needed for the clickable span below to receive taps.
            groupNotifyReceiveBinding.tvNotify.setMovementMethod(LinkMovementMethod.getInstance());
            groupNotifyReceiveBinding.tvNotify.setText(stringViewBean.getContent());

            if (stringViewBean.getType() == StringViewBean.TYPE_ADD_FRIEND) {
                SpannableString sp = new SpannableString("你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证");
                // The span runs from length minus six to length, so it covers exactly the last six
                // characters; the clickable span uses the same range.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#308ef6")), ("你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证").length() - 6, "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new NoLineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The id passed to the add-friend screen comes from ImUtil's mapping of
                        // the bean's group id and is sent as a decimal string.
                        long currentUserId = ImUtil.getInstance().getUserIdFromGroupId(stringViewBean.getGroupId());
                        FriendBridge.openAddFriend(getContext(), currentUserId + "");
                    }
                }, ("你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证").length() - 6, "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                groupNotifyReceiveBinding.tvNotify.setText(sp);
            }
        } else if (baseViewBean instanceof NotifyViewBean) {
            final NotifyViewBean notifyViewBean = (NotifyViewBean) baseViewBean;
            groupNotifyReceiveBinding.tvNotify.setText(notifyViewBean.getContent());

            // Until the load succeeds the plain content stays visible. Failure and error callbacks
            // do nothing, so the content remains.
            com.cyroza.im.business.user.UserInfoHelper.getInstance().loadUserRealm(notifyViewBean.getChatterId() , new SubscriberResult<UserRealm>() {
                @Override
                public void onSuccess(UserRealm userRealm) {
                    // A non-empty remark is preferred; an empty or null remark falls back to the
                    // record's nickname.
                    String nickName = RemarkManager.getInstance().getRemarkAsync(notifyViewBean.getChatterId());
                    if (TextUtils.isEmpty(nickName)){
                        groupNotifyReceiveBinding.tvNotify.setText("你已经和" + userRealm.getNickname() + "成为好友了,开始聊天吧");
                    } else{
                        groupNotifyReceiveBinding.tvNotify.setText("你已经和" + nickName + "成为好友了,开始聊天吧");
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }
}
