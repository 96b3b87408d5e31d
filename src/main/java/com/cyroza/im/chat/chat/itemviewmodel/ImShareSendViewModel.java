/*
 * Renders an outgoing share card in the chat list. The base class fills the avatar, send status,
 * time, revoke text and selection box, and this class fills the title, share text, source line,
 * image and image tag from the bean's ImShareBase. Each optional text hides its view when empty,
 * and each colour string is applied only when CheckUtil.parseColor returns something other than
 * -1; otherwise the view keeps its current colour. Tapping the card reports an analysis event and
 * then opens the share's origin URL, and a long press goes to the shared long-click handler. While
 * selection checkboxes are shown, the card takes no clicks and uses a different background.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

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
import com.cyroza.mim.databinding.ImMessageShareSendBinding;

/**
 * 聊天界面卡卡片类型
 */
public class ImShareSendViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        // The cast requires a BaseViewBean; any other bean type throws ClassCastException here.
        bindViewBean(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The layout is inflated with a null parent and attachToRoot false, so the root has no
        // layout params of its own; the next line gives it full width and a height that wraps its
        // content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_share_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // bindViewBean casts this binding to ImMessageShareSendBinding, so the inflated layout and
        // that binding class must match.
        return DataBindingUtil.bind(view);
    }

    protected void bindViewBean(ViewDataBinding binding, final BaseViewBean bean) {
        ImMessageShareSendBinding oBinding = (ImMessageShareSendBinding) binding;
        // The name and label views are passed as null, so no nickname is shown on this sent card.
        super.updateView(bean, oBinding.avatorBinding.ivAvatar, oBinding.sendStatusBinding.pbSending, oBinding.sendStatusBinding.ivSendFail, oBinding.timeBinding.tvTime, null, null
                , oBinding.contentLayout, oBinding.revokeBinding.tvRevoke, oBinding.cbSelect);
        // The bean must be an IMShareViewBean, and its ImShareBase is dereferenced straight away,
        // so it must be non-null.
        final IMShareViewBean viewBean = (IMShareViewBean) bean;
        final ImShareBase base = viewBean.getBase();
        oBinding.tvTitle.setText(base.getTitle());
        int titleColor = CheckUtil.parseColor(base.getTitleColor());
        if(titleColor != -1){
            oBinding.tvTitle.setTextColor(titleColor);
        }
        // Rows are reused across messages, so each branch sets visibility explicitly rather than
        // relying on what the previous message left.
        if(TextUtils.isEmpty(base.getShareContent())){
            oBinding.tvShareContent.setVisibility(View.GONE);
        }else{
            oBinding.tvShareContent.setVisibility(View.VISIBLE);
            oBinding.tvShareContent.setText(base.getShareContent());
            int shareContentColor = CheckUtil.parseColor(base.getShareContentColor());
            if(shareContentColor != -1){
                oBinding.tvShareContent.setTextColor(shareContentColor);
            }
        }

        // The divider and the source text are shown or hidden together, so a divider never appears
        // without a source line below it.
        if(TextUtils.isEmpty(base.getSourceContent())){
            oBinding.sourceDivider.setVisibility(View.GONE);
            oBinding.tvSourceContent.setVisibility(View.GONE);
        } else {
            oBinding.tvSourceContent.setVisibility(View.VISIBLE);
            oBinding.sourceDivider.setVisibility(View.VISIBLE);
            oBinding.tvSourceContent.setText(base.getSourceContent());
            int sourceContentColor = CheckUtil.parseColor(base.getSourceContentColor());
            if(sourceContentColor != -1){
                oBinding.tvSourceContent.setTextColor(sourceContentColor);
            }
        }

        // When there is no image URL, a grey placeholder is set so that a reused view does not
        // keep an earlier message's picture.
        if(TextUtils.isEmpty(base.getShareImg())){
            oBinding.ivShareImg.setImageResource(R.drawable.gt_default_grey_little);
        }else{
            GImageLoader.displayImage(getContext(), oBinding.ivShareImg, base.getShareImg());
        }

        if(!TextUtils.isEmpty(base.getImgTag())){
            oBinding.tvImgTag.setVisibility(View.VISIBLE);
            oBinding.tvImgTag.setText(base.getImgTag());
            int imgTagColor = CheckUtil.parseColor(base.getImgTagColor());
            if(imgTagColor != -1){
                oBinding.tvImgTag.setTextColor(imgTagColor);
            }

            // This cast assumes the tag's background is a GradientDrawable; any other drawable
            // type there throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable)oBinding.tvImgTag.getBackground();
            int imgTagBgColor = CheckUtil.parseColor(base.getImgTagBgColor());
            if(imgTagBgColor != -1){
                gradientDrawable.setColor(imgTagBgColor);
            }
        } else {
            oBinding.tvImgTag.setVisibility(View.GONE);
        }

        // The icon needs both a source text and an icon URL, so it never appears on a card whose
        // source line is hidden.
        if(TextUtils.isEmpty(base.getSourceContent()) || TextUtils.isEmpty(base.getSourceIcon())){
            oBinding.ivSourceIcon.setVisibility(View.GONE);
        } else {
            oBinding.ivSourceIcon.setVisibility(View.VISIBLE);
            GImageLoader.displayImage(getContext(), oBinding.ivSourceIcon, base.getSourceIcon());
        }
        
        oBinding.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analysis event is reported before navigation, using this message's id and
                // the same origin URL that is opened next.
                ChatCardAnalysisUtil.reportCardAnalysis(v, viewBean.getMessageId(), base.getOriginShareUrl());
                PromotionJumpUtils.jumpToPromotion(getContext(), base.getOriginShareUrl(), "", "", null);
            }
        });

        // New listeners are created on every bind, so each one captures the bean currently shown.
        oBinding.cardLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
        // In selection mode, both click and long click are turned off so that taps go to the
        // checkbox handling instead.
        oBinding.cardLayout.setClickable(!bean.isShowCheckBox());
        oBinding.cardLayout.setLongClickable(!bean.isShowCheckBox());

        oBinding.cardLayout.setBackgroundResource(bean.isShowCheckBox() ? R.drawable.im_message_send_card_normal: R.drawable.im_send_visit_card_bg);
    }

}
