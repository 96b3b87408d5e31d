/*
 * Renders a sent large emotion message. updateView fills the avatar, send progress, send-fail
 * icon, time, checkbox, revoke tip and root layout. bindEmotion then prefers the local file when
 * it exists and otherwise the remote URL. The image is loaded through GImageLoader only when that
 * URL differs from the URL tagged on the image view. Long click is disabled while checkboxes are
 * shown.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgEmotionSendBinding;

import java.io.File;

/**
 * 大表情发送消息
 */
public class EmotionSendViewModel extends ChatBaseItemViewModel {
    @Override protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindEmotion(viewDataBinding, (BaseViewBean) data);
    }

    @Override public ViewDataBinding createViewDataBinding() {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.im_chat_msg_emotion_send, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindEmotion(ViewDataBinding binding, BaseViewBean data) {
        ImChatMsgEmotionSendBinding viewBinding = (ImChatMsgEmotionSendBinding) binding;
        // The nickname and label slots are null here, while send progress and the fail image are
        // supplied for the sender's own message.
        updateView(data, viewBinding.avatarBlock.avatarImage,
                viewBinding.nicknameBlock.sendProgress, viewBinding.nicknameBlock.sendFailImage,
                viewBinding.timeBlock.timeText, null, null, viewBinding.checkBox,
                viewBinding.tipBlock.revokeText, viewBinding.rootLayout);
        EmotionViewBean viewBean = (EmotionViewBean) data;
        String url;
        // A null local path throws NullPointerException in the File constructor. A path whose file
        // is missing falls back to the remote URL.
        if (new File(viewBean.getLocalUrl()).exists()) {
            url = "file://" + viewBean.getLocalUrl();
        } else {
            url = viewBean.getRemoteUrl();
        }
        // The tag on the image view holds the last loaded URL. An equal URL skips the load; a
        // different one loads and replaces the tag.
        if (viewBinding.emotionImage.getTag() == null) {
            GImageLoader.displayImage(getContext(), viewBinding.emotionImage, url);
            viewBinding.emotionImage.setTag(url);
        } else if (!viewBinding.emotionImage.getTag().equals(url)) {
            GImageLoader.displayImage(getContext(), viewBinding.emotionImage, url);
            viewBinding.emotionImage.setTag(url);
        }
        viewBinding.emotionImage.setOnLongClickListener(new OnViewLongClickListener(getClass(), data));
        // Long click is disabled while the checkbox is shown, so a long press then does not reach
        // OnViewLongClickListener.
        viewBinding.emotionImage.setLongClickable(!data.isShowCheckBox());
    }
}
