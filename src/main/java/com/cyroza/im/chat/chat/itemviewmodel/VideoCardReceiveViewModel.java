/*
 * Binds one received video-card message in the chat list. createViewDataBinding inflates a
 * full-width row and returns its binding. onUpdateView passes each bean to bindCardContent, which
 * casts it to VideoCardViewBean and lets the inherited updateView fill the shared message parts.
 * It then fills the icon, type label, content and title. A long press opens a list dialog, and the
 * choice is sent to ChatRecycleViewModel to delete or forward the message.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.utils.UIHelper;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoCardViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVideoCardReceiveBinding;

public class VideoCardReceiveViewModel extends ChatBaseItemViewModel {


    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        // The cast assumes only video-card beans are routed here; bindCardContent then casts to
        // VideoCardViewBean, so any other bean type throws ClassCastException.
        bindCardContent(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the root's layout attributes, so the next line sets
        // match-parent width and wrap-content height explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_card_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindCardContent(ViewDataBinding viewDataBinding, final BaseViewBean viewBean) {
        final ImChatMsgVideoCardReceiveBinding binding = (ImChatMsgVideoCardReceiveBinding) viewDataBinding;
        // The receive row passes null for the sending-progress and failed views and supplies the
        // nickname and label views; the send row does the reverse.
        updateView(viewBean, binding.checkImageView, null, null, binding.timeText, binding.userInfoBinding.nickNameText, binding.userInfoBinding.labelText, binding.bubbleLayout, binding.revokeText);
        VideoCardViewBean cardViewBean = (VideoCardViewBean) viewBean;
        // Only null selects the default drawable; an empty URL string still goes to the image
        // loader.
        if (cardViewBean.getIconUrl() != null) {
            GImageLoader.displayImage(getContext(), binding.iconImage, cardViewBean.getIconUrl());
        } else {
            binding.iconImage.setImageResource(R.drawable.im_share_topic_default);
        }
        String content = cardViewBean.getContent();
        binding.typeText.setText("视频");
        // isEmpty is true for both null and the empty string, so a card without text hides the
        // content view instead of leaving an empty line.
        if (TextUtils.isEmpty(content)) {
            binding.contentText.setVisibility(View.GONE);
        } else {
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setMaxLines(2);
            // Sensitive-word filtering runs before emoji conversion, so the spans are built over
            // the filtered text.
            content = EMSensitiveFilterManager.getInstance().filter(content);
            Spannable span = SmileUtils.getSmiledText(getContext(), content, true);
            binding.contentText.setText(span, TextView.BufferType.SPANNABLE);
        }

        if (TextUtils.isEmpty(cardViewBean.getTitle())) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setMaxLines(1);
            // content is reused to hold the filtered title; the content view was already given its
            // own span above, so it is not affected.
            content = EMSensitiveFilterManager.getInstance().filter(cardViewBean.getTitle());
            Spannable title = SmileUtils.getSmiledText(getContext(), content, true);
            binding.titleText.setText(title, TextView.BufferType.SPANNABLE);
        }

        binding.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Dialog position 0 deletes and position 1 forwards the message through the shared
                // ChatRecycleViewModel; any other position only dismisses the dialog.
                String[] items = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                String title = getContext().getResources().getString(R.string.title_chat_context_menu);
                UIHelper.showListDialog(getContext(), title, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(viewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(viewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            }
        });
    }
}
