/*
 * Renders a group notice chat row in the standard layout: createViewDataBinding inflates the row,
 * and onUpdateView casts the data and passes it to bindNotifyView. The notice's extra JSON is
 * parsed with Gson, and its reminderType chooses the text. The choices are a list of clickable
 * user names, the plain message body, or notice text that DataHelper builds from the Realm store.
 * One case also depends on the mGroupChatType field inherited from the base class. Failures at any
 * step fall back to the message body, and the click spans work because LinkMovementMethod is
 * installed at the end.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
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

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.im.business.group.view.activity.GroupInvitationDetailsActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupChatNotifyReceiveBinding;
import com.google.gson.Gson;
import com.mx.pelrivio.remark.RemarkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupChatNotifyViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        BaseViewBean bean = (BaseViewBean) data;
        bindNotifyView(viewDataBinding, bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated without a parent, so its root layout params are lost and are set
        // again just below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_chat_notify_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    /**
     * <p>绑定群通知</p>
     */
    protected void bindNotifyView(ViewDataBinding dataBinding, final BaseViewBean bean) {
        ImChatMsgGroupChatNotifyReceiveBinding binding = (ImChatMsgGroupChatNotifyReceiveBinding) dataBinding;
        // Only the timestamp view is handed to the shared updateView; the other slots are null.
        updateView(bean, null, null, null, binding.timeLayout.tvTime, null, null);
        GroupChatNotifyViewBean viewBean = (GroupChatNotifyViewBean) bean;
        // The early returns below leave the method, so tvNotify's text is cleared first and stays
        // empty for that message.
        binding.tvNotify.setText("");
        CharSequence name = "";
        try {
            if (TextUtils.isEmpty(viewBean.getExtra())) {
                return;
            }
            // Malformed JSON makes Gson throw, which the outer catch handles by showing the
            // message body.
            final GroupNoticeBean groupNoticeBean = new Gson().fromJson(viewBean.getExtra(), GroupNoticeBean.class);
            if (null == groupNoticeBean) {
                return;
            }
            int reminderType = groupNoticeBean.getReminderType();

            // Without an actionUser, or with reminderType 0, the method returns and the row shows
            // no text.
            if (null == groupNoticeBean.actionUser || 0 == reminderType) {
                return;
            }

            // A users array of two entries named "A" and "B" yields a sentence containing "A"、"B",
            // and each name is then coloured and made clickable.
            if (102 == reminderType) {
                JSONObject data = new JSONObject(viewBean.getExtra());
                StringBuilder userNickNames = new StringBuilder();
                final JSONArray userArray = data.getJSONArray("users");
                if (userArray.length() > 0) {
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject item = (JSONObject) userArray.get(i);
                        long itemUserId = item.optLong("userId");
                        // A non-empty remark replaces the userName carried in the JSON.
                        String nickName = RemarkManager.getInstance().getRemarkAsync(itemUserId);
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = item.optString("userName");
                        }
                        userNickNames.append("\"" + nickName + "\"、");
                    }
                    // Removes the trailing 、; the length check guards it because an empty array
                    // adds nothing to remove.
                    userNickNames.deleteCharAt(userNickNames.length() - 1);
                }
                final String[] loginName = {"请先发送好友验证给"+userNickNames.toString()+"，对方将你加为好友后，你才能邀请其加入群聊"};
                SpannableString info = new SpannableString(loginName[0]);
                // Each name is looked up again with the same remark-then-userName rule so its
                // position in the sentence can be found; clicking it opens the add-friend screen
                // for that user id.
                for (int i = 0; i < userArray.length(); i++) {
                    JSONObject item = userArray.getJSONObject(i);
                    final long userId = item.optLong("userId");
                    String nickName = RemarkManager.getInstance().getRemarkAsync(userId);
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = item.optString("userName");
                    }
                    // Both spans start at the first indexOf match, so a name that also appears
                    // earlier in the sentence gets its spans at that earlier spot.
                    info.setSpan(new ForegroundColorSpan(Color.parseColor("#308ef6")), loginName[0].indexOf(nickName), loginName[0].indexOf(nickName) + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    info.setSpan(new GroupNotifyClickableSpan() {

                        @Override
                        public void onClick(View v) {
                            FriendBridge.openAddFriend(getContext(), userId + "");
                        }
                    }, loginName[0].indexOf(nickName), loginName[0].indexOf(nickName) + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                name = info;
            } else if (106 == reminderType) {
                name = viewBean.getMsgBody();
            } else if (109 == reminderType) {
                // The link added below covers the last three characters of this text; for a
                // 12-character text that is indexes 9 to 12.
                name = DataHelper.getInstance().buildNoticeText(CommonRealmHelper.getRealm(), viewBean.getGroupId(), viewBean.getExtra());
                // if the link cannot be added, the plain notice text is shown
                try {
                    SpannableString info = new SpannableString(name);
                    info.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            // The invitation details screen gets the group id, inviter, creation
                            // time, confirmation flag and message id, and its result returns under
                            // request code 14.
                            Intent intent = new Intent(getContext(), GroupInvitationDetailsActivity.class);
                            intent.putExtra("groupId", viewBean.getGroupId());
                            intent.putExtra("inviter", groupNoticeBean.inviterId);
                            intent.putExtra("createTime", groupNoticeBean.createTime);
                            intent.putExtra("invitation_succeed", groupNoticeBean.isConfirmed);
                            intent.putExtra("messageID", bean.getMessageId());//msgid
                            getActivity().startActivityForResult(intent, 14);
                        }
                    }, info.length() - 3, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (107 == reminderType) {
                name = viewBean.getMsgBody();
            } else if (108 == reminderType) {
                // Left as returned; if it is empty, the final check substitutes the message body.
                name = DataHelper.getInstance().buildNoticeText(CommonRealmHelper.getRealm(), viewBean.getGroupId(), viewBean.getExtra());
            } else if (100 == reminderType
                    && Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType() == mGroupChatType) {
                // Reached only for reminderType 100 in a group whose mGroupChatType equals
                // COMMON_GROUP_VIDEOGUIDE's type; reminderType 100 in any other group falls to the
                // else branch and gets built notice text.
                name = viewBean.getMsgBody();
            } else {
                // Remaining types use DataHelper's notice text, with the message body as the
                // fallback when that text is empty.
                name = DataHelper.getInstance().buildNoticeText(CommonRealmHelper.getRealm(), viewBean.getGroupId(), viewBean.getExtra());
                if (TextUtils.isEmpty(name)) {
                    name = viewBean.getMsgBody();
                }
            }


        } catch (Exception e) {
            // Any exception not caught inside a branch ends here, such as a JSONException for a
            // missing users key or a Gson parse failure.
            name = viewBean.getMsgBody();
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(name)) {
            binding.tvNotify.setText(viewBean.getMsgBody());
        } else {
            binding.tvNotify.setText(name);
        }
        // Required for the ClickableSpans to react to taps.
        binding.tvNotify.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Shared style for this row's click spans: blue text with no underline, applied after the
     * default link styling. Subclasses supply only onClick.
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
