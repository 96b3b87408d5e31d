/*
 * Renders a received share card message. updateView fills the shared avatar, time, name, tag,
 * checkbox, revoke and root views. The IMShareViewBean's ImShareBase then supplies the title, the
 * optional share and source texts, the image, the source icon and the image tag. Each optional
 * part is hidden when its text is empty, and a colour string is applied only when
 * CheckUtil.parseColor does not return -1. Tapping the card opens the share's original URL and
 * reports the tap, while in checkbox mode the card stops taking clicks and long clicks.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.chat.utils.ChatCardAnalysisUtil;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageShareReceiveBinding;

public class ImShareReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        BaseViewBean bean = (BaseViewBean) data;
        bindShareView(viewDataBinding, bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated with no parent, so the row's width and height params are set right after.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_message_share_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    /**
     * <p>绑定分享消息</p>
     */
    protected void bindShareView(ViewDataBinding dataBinding, BaseViewBean bean) {
        ImMessageShareReceiveBinding binding = (ImMessageShareReceiveBinding) dataBinding;
        updateView(bean, binding.avatarLayout.ivAvatar, null, null, binding.timeLayout.tvTime, binding.nameLayout.tvName, binding.nameLayout.tvNameTag, binding.cbSelect, binding.statusLayout.tvRevoke, binding.llRoot);

        final IMShareViewBean viewBean = (IMShareViewBean) bean;
        final ImShareBase share = viewBean.getBase();
        binding.tvTitle.setText(share.getTitle());
        // A result of -1 keeps the title colour from the layout.
        int colorTitle = CheckUtil.parseColor(share.getTitleColor());
        if (colorTitle != -1) {
            binding.tvTitle.setTextColor(colorTitle);
        }
        // Visibility is set in both branches, so whatever state an earlier bind left on this view
        // is replaced.
        if (TextUtils.isEmpty(share.getShareContent())) {
            binding.tvShareContent.setVisibility(View.GONE);
        } else {
            binding.tvShareContent.setVisibility(View.VISIBLE);
            binding.tvShareContent.setText(share.getShareContent());
            int shareContentColor = CheckUtil.parseColor(share.getShareContentColor());
            if (shareContentColor != -1) {
                binding.tvShareContent.setTextColor(shareContentColor);
            }
        }
        // The divider is shown and hidden together with the source text.
        if (TextUtils.isEmpty(share.getSourceContent())) {
            binding.tvSourceContent.setVisibility(View.GONE);
            binding.sourceDivider.setVisibility(View.GONE);
        } else {
            binding.tvSourceContent.setVisibility(View.VISIBLE);
            binding.sourceDivider.setVisibility(View.VISIBLE);
            binding.tvSourceContent.setText(share.getSourceContent());
            int sourceContentColor = CheckUtil.parseColor(share.getSourceContentColor());
            if (sourceContentColor != -1) {
                binding.tvSourceContent.setTextColor(sourceContentColor);
            }
        }
        // With no image URL a default grey placeholder is set, which also replaces any image left
        // from an earlier bind.
        if (TextUtils.isEmpty(share.getShareImg())) {
            binding.ivShareImage.setImageResource(R.drawable.gt_default_grey_little);
        } else {
            GImageLoader.displayImage(getContext(), binding.ivShareImage, share.getShareImg());
        }
        // The source icon appears only when both the source text and the icon URL are present.
        if (TextUtils.isEmpty(share.getSourceContent()) || TextUtils.isEmpty(share.getSourceIcon())) {
            binding.ivSourceIcon.setVisibility(View.GONE);
        } else {
            binding.ivSourceIcon.setVisibility(View.VISIBLE);
            GImageLoader.displayImage(getContext(), binding.ivSourceIcon, share.getSourceIcon());
        }
        if (TextUtils.isEmpty(share.getImgTag())) {
            binding.tvImgTag.setVisibility(View.GONE);
        } else {
            binding.tvImgTag.setVisibility(View.VISIBLE);
            binding.tvImgTag.setText(share.getImgTag());
            int imgTagColor = CheckUtil.parseColor(share.getImgTagColor());
            if (imgTagColor != -1) {
                binding.tvImgTag.setTextColor(imgTagColor);
            }

            // The cast requires the tag's background in the layout to be a GradientDrawable; its
            // fill colour changes only when the parsed background colour is not -1.
            GradientDrawable drawable = (GradientDrawable) binding.tvImgTag.getBackground();
            int imgTagBgColor = CheckUtil.parseColor(share.getImgTagBgColor());
            if (imgTagBgColor != -1) {
                drawable.setColor(imgTagBgColor);
            }
        }
        // Opens the original share URL through PromotionJumpUtils with empty extra arguments, then
        // reports the card tap with the message id and the same URL.
        binding.shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionJumpUtils.jumpToPromotion(getContext(), share.getOriginShareUrl(), "", "", null);
                ChatCardAnalysisUtil.reportCardAnalysis(v, viewBean.getMessageId(), share.getOriginShareUrl());
            }
        });
        // Long presses go to the base class's OnViewLongClickListener, which gets this class and
        // the bean.
        binding.shareCard.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
        // In checkbox mode the card ignores clicks and long clicks and gets
        // im_message_received_normal as its background; otherwise it takes both and uses
        // im_received_msg_bg.
        binding.shareCard.setClickable(!bean.isShowCheckBox());
        binding.shareCard.setLongClickable(!bean.isShowCheckBox());
        binding.shareCard.setBackgroundResource(!bean.isShowCheckBox() ? R.drawable.im_received_msg_bg : R.drawable.im_message_received_normal);
    }
}
