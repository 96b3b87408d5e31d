/*
 * Renders the text notice that appears when a red envelope is claimed. The notice is built from a
 * JSON extra holding the claimer's and provider's ids and nicknames. The wording depends on
 * whether the current user is the claimer, the provider or both. A suffix saying the envelope is
 * used up is added when whetherEnd is 1 and the chat type is not 1. In every wording, a
 * two-character span marking the envelope word is made clickable and opens the envelope's detail
 * page. GroupNotifyClickableSpan gives these spans a fixed colour and no underline.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.ImRedEnvelopeDetailBridge;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeNotifyReceiveBinding;

public class RedEnvelopeNotifyReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding dataBinding, Object data) {
        bindNotifyReceive(dataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_red_envelope_notify_receive, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // bindNotifyReceive casts the binding back to this type, so it must match the inflated
        // layout.
        return (ImChatMsgRedEnvelopeNotifyReceiveBinding) DataBindingUtil.bind(item);
    }

    protected void bindNotifyReceive(ViewDataBinding dataBinding, BaseViewBean baseViewBean) {
        ImChatMsgRedEnvelopeNotifyReceiveBinding binding = (ImChatMsgRedEnvelopeNotifyReceiveBinding) dataBinding;
        // This notice row passes only a time view to updateView, and every other shared view is
        // null.
        updateView(baseViewBean, null, null, null, binding.timeLayout.timeText, null, null);
        final RedEnvelopeNoticeViewBean redEnvelopeNoticeViewBean = (RedEnvelopeNoticeViewBean) baseViewBean;

        String extra = redEnvelopeNoticeViewBean.getExtra();
        int whetherEnd = redEnvelopeNoticeViewBean.getWhetherEnd();
        // The value stays null when the extra is empty, so setText below clears the text left by
        // any earlier bind.
        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(extra)) {
            JSONObject extraObj = JSON.parseObject(extra);
            final long consumUserId = extraObj.getLong("consumUserId");
            final long provideUserId = extraObj.getLong("provideUserId");
            String consumNickName = extraObj.getString("consumNickName");
            String provideNickName = extraObj.getString("provideNickName");

            // User ids are compared as strings, because CurrentUserApi returns a String and the
            // JSON ids are read as longs.
            if (CurrentUserApi.getUserId().equals(String.valueOf(consumUserId))) {
                String content = null;
                // The current user is both claimer and provider, so a self-claim wording is used.
                if (CurrentUserApi.getUserId().equals(String.valueOf(provideUserId))) {
                    content = "你领取了自己发的红包";
                    // The used-up suffix is appended only when whetherEnd is 1 and the chat type
                    // is not 1, the same test used for choosing the span below.
                    if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                        content = "你领取了自己发的红包" + "，你的" + "红包已被领完";
                    }
                } else {
                    // A display name from DataUtil is preferred, and the nickname from the JSON is
                    // used only when it is empty.
                    String name2 = DataUtil.getDisplayName(getContext(), redEnvelopeNoticeViewBean.getGroupId(), provideUserId);
                    if (TextUtils.isEmpty(name2)) {
                        content = "你领取了" + provideNickName + "发的红包";
                    } else {
                        content = "你领取了" + name2 + "发的红包";
                    }
                }
                spannableString = new SpannableString(content);
                if (CurrentUserApi.getUserId().equals(String.valueOf(provideUserId))) {
                    // The used-up suffix is 9 characters long, so the range from length-11 to
                    // length-9 covers the two characters just before it, the envelope word. For
                    // example, a content of 19 characters gives the span 8..10.
                    if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {

                        spannableString.setSpan(new GroupNotifyClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                            }
                        }, content.length() - 11, content.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Without the suffix, the envelope word is the last two characters of the
                        // content.
                        spannableString.setSpan(new GroupNotifyClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                            }
                        }, content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // When another user's envelope is claimed, no suffix is ever added, so the
                    // span is always the final two characters.
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                        }
                    }, content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Someone else claimed the current user's envelope. The claimer's display name is
                // used, with the nickname from the JSON as the fallback.
                String name = DataUtil.getDisplayName(getContext(), redEnvelopeNoticeViewBean.getGroupId(), consumUserId);
                String content = null;

                if (TextUtils.isEmpty(name)) {
                    content = consumNickName + "领取了你的红包";
                } else {
                    content = name + "领取了你的红包";
                }
                if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                    content = content + "，你的" + "红包已被领完";
                }
                spannableString = new SpannableString(content);
                if (whetherEnd == 1 && redEnvelopeNoticeViewBean.getChatType() != 1) {
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Every span opens the same detail page, keyed by the provider's id
                            // and the envelope id, whichever branch created it.
                            ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                        }
                    }, content.length() - 11, content.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new GroupNotifyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(provideUserId), redEnvelopeNoticeViewBean.getRedEnvelopesId(), 0);
                        }
                    }, content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        binding.notifyText.setText(spannableString);
        // ClickableSpan taps are only delivered when the TextView has LinkMovementMethod set.
        binding.notifyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Inner, non-static class, so the anonymous subclasses can call the enclosing view model's
     * getContext().
     */
    abstract class GroupNotifyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The span colour replaces the link colour set by super, and the underline is turned
            // off so the span reads as coloured text.
            ds.setColor(Color.parseColor("#EF8200"));
            ds.setUnderlineText(false);
        }
    }
}
