/*
 * Binds one sent video-card message in the chat list, with send-state views in place of the sender
 * details. createViewDataBinding inflates a full-width row, and onUpdateView casts each bean and
 * passes it to bindCardContent. That method lets updateView fill the sending progress, failed
 * marker, time, bubble and revoke text. It then fills the icon, type label, filtered content and
 * title. The long-press menu depends on whether the message is still sending or has failed, and
 * can delete, forward or revoke it through ChatRecycleViewModel.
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
import com.cyroza.mim.databinding.ImChatMsgVideoCardSendBinding;

public class VideoCardSendViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        bindCardContent(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // With a null parent the layout's root attributes are ignored, hence the explicit
        // full-width layout params below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_card_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindCardContent(ViewDataBinding binding, final BaseViewBean viewBean) {
        final ImChatMsgVideoCardSendBinding mBinding = (ImChatMsgVideoCardSendBinding) binding;
        // Null is passed for the nickname and label views, which only the receive row supplies.
        updateView(viewBean, mBinding.checkImageView, mBinding.sendingProgress, mBinding.failedImage, mBinding.timeText, null, null, mBinding.bubbleLayout, mBinding.revokeText);
        VideoCardViewBean cardViewBean = (VideoCardViewBean) viewBean;
        // Only a null URL falls back to the default topic drawable; an empty string is still
        // handed to the loader.
        if (cardViewBean.getIconUrl() != null) {
            GImageLoader.displayImage(getContext(), mBinding.iconImage, cardViewBean.getIconUrl());
        } else {
            mBinding.iconImage.setImageResource(R.drawable.im_share_topic_default);
        }
        String content = cardViewBean.getContent();
        mBinding.typeText.setText("视频");
        // isEmpty covers both null and the empty string, and either one hides the content view;
        // otherwise the text is shown in at most two lines.
        if (TextUtils.isEmpty(content)) {
            mBinding.contentText.setVisibility(View.GONE);
        } else {
            mBinding.contentText.setVisibility(View.VISIBLE);
            // Filtering comes before emoji span building, so the displayed text is the filtered
            // one.
            content = EMSensitiveFilterManager.getInstance().filter(content);
            Spannable span = SmileUtils.getSmiledText(getContext(), content, true);
            mBinding.contentText.setMaxLines(2);
            mBinding.contentText.setText(span, TextView.BufferType.SPANNABLE);
        }

        if (TextUtils.isEmpty(cardViewBean.getTitle())) {
            mBinding.titleText.setVisibility(View.GONE);
        } else {
            mBinding.titleText.setVisibility(View.VISIBLE);
            // The content variable is reused for the filtered title after the content view has
            // already been set.
            content = EMSensitiveFilterManager.getInstance().filter(cardViewBean.getTitle());
            Spannable title = SmileUtils.getSmiledText(getContext(), content, true);
            mBinding.titleText.setMaxLines(1);
            mBinding.titleText.setText(title, TextView.BufferType.SPANNABLE);
        }

        mBinding.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBinding.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                String[] items;
                // While the message is still sending or has failed, it gets the same menu array as
                // a received card; only a message in neither state uses the send-specific array.
                if (viewBean.isShowFailed()
                        || viewBean.isShowSending()) {
                    items = getContext().getResources()
                                    .getStringArray(R.array.op_message_visit_card);
                } else {
                    items = getContext().getResources()
                                    .getStringArray(R.array.op_message_visit_card_send);
                }
                String title = getContext().getResources().getString(R.string.title_chat_context_menu);
                UIHelper.showListDialog(getContext(), title, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Position 2 reaches revokeMessage only when the chosen array has a third
                        // entry; positions without a branch just dismiss the dialog.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(viewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(viewBean);
                        } else if (which == 2) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(viewBean);
                        }
                    }
                });
                // Consuming the long press keeps the card's click listener from also firing.
                return true;
            }
        });
    }
}
