/*
 * Binds sent image messages. The base class handles the avatar, sending progress, failure icon,
 * time, revoke text and selection box, and a burn-after-read label is shown over the picture when
 * the message has that tag. Sizing follows the received-image flow, but applyImageSize also caches
 * the size on the bean and resizes the rlPicture container to the image plus a dipTopx(8) margin
 * in width. A tap on a burn-after-read image opens the viewer with only that image; any other
 * image opens a gallery of the chat's images without burn-after-read ones.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgImageSendBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 聊天图片类型（发送）
 */
public class ImageSendViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindViewBean(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_image_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindViewBean(ViewDataBinding binding, final BaseViewBean bean) {
        final ImChatMsgImageSendBinding oBinding = (ImChatMsgImageSendBinding) binding;
        oBinding.rlPicture.setTag(bean);
        final ImageViewBean imageViewBean = (ImageViewBean) bean;
        super.updateView(bean, oBinding.avatorBinding.ivAvatar, oBinding.pbSending, oBinding.ivSendFail
                , oBinding.timeBinding.tvTime, null, null
                , oBinding.contentLayout, oBinding.revokeBinding.tvRevoke, oBinding.cbSelect);

        if(bean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead){
            oBinding.burnAfterReadLabel.setVisibility(View.VISIBLE);
            // bringToFront draws the label above the picture in its parent.
            oBinding.burnAfterReadLabel.bringToFront();
        } else {
            oBinding.burnAfterReadLabel.setVisibility(View.GONE);
        }

        final ImageView picView = oBinding.ivPicture;
        final String finalFilePath = imageViewBean.getLocalUrl().replace("file://", "");
        final String fileUrl = imageViewBean.getRemoteUrl();
        final ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            layoutParams.width = imageViewBean.getImaRelWidth();
            layoutParams.height = imageViewBean.getImaRelHeight();
            // With a cached size, applyImageSize writes the same values back onto the bean and
            // also resizes the container, so the preceding assignments are applied again inside
            // it.
            applyImageSize(imageViewBean.getImaRelWidth(), imageViewBean.getImaRelHeight(), layoutParams, imageViewBean, picView, oBinding, finalFilePath, fileUrl);
            ChatLoadImageUtils.loadChatImage(picView, finalFilePath, fileUrl, true);
        } else {
            // With no cached size, the attachment size from the message is used first, adjusted by
            // insureImageSize as the known size is, so the picture loads at the size it is shown.
            layoutParams.width = bean.getXMessage().getAttachWidth();
            layoutParams.height = bean.getXMessage().getAttachHeight();
            ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
            picView.setLayoutParams(layoutParams);
            picView.invalidate();
            ChatLoadImageUtils.loadChatImageWithSize(finalFilePath, fileUrl, picView, true, new ImImageLoader.LoadPicSizeListener() {
                @Override
                public void relSize(final int[] rect, Bitmap bitmap, final String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reported size goes through applyImageSize, which caches it on
                            // the bean so later binds take the first branch.
                            applyImageSize(rect[0], rect[1], layoutParams, imageViewBean, picView, oBinding, finalFilePath, fileUrl);
                            if (ChatLoadImageUtils.isGif(url)) {
                                ChatLoadImageUtils.loadChatImage(picView, finalFilePath, fileUrl, true);
                            }
                        }
                    });
                }
            });
        }
        oBinding.rlPicture.setOnClickListener(imageClickListener);
        oBinding.rlPicture.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
        oBinding.rlPicture.setClickable(!bean.isShowCheckBox());
        oBinding.rlPicture.setLongClickable(!bean.isShowCheckBox());
    }

    /**
     * The order matters: the raw size is stored on the bean, insureImageSize adjusts the params,
     * the params are applied, and the adjusted values are then read back to size the container.
     * For example, if the image ends up 300 px wide and dipTopx gives 16 for 8, the container
     * becomes 316 px wide with the same height as the image.
     */
    private void applyImageSize(int width, int height, ViewGroup.LayoutParams layoutParams, ImageViewBean imageViewBean, ImageView picView, ImChatMsgImageSendBinding oBinding, String finalFilePath, String fileUrl) {
        layoutParams.width = width;
        layoutParams.height = height;
        imageViewBean.setImaRelWidth(width);
        imageViewBean.setImaRelHeight(height);
        ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
        picView.setLayoutParams(layoutParams);
        // The params are read back after insureImageSize, so the container follows the adjusted
        // size, not the raw one.
        ViewGroup.LayoutParams imageParams = picView.getLayoutParams();
        ViewGroup.LayoutParams relativeLayoutParams = oBinding.rlPicture.getLayoutParams();
        relativeLayoutParams.width = imageParams.width + DensityUtils.dipTopx(getActivity(), 8);
        relativeLayoutParams.height = imageParams.height;
        oBinding.rlPicture.setLayoutParams(relativeLayoutParams);
    }

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in bindViewBean is the bean itself, cast here to ImageViewBean.
            ImageViewBean textBean = (ImageViewBean) v.getTag();
            // A burn-after-read image is shown alone at index 0, so it never appears in the shared
            // gallery.
            if (textBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                List<ImageViewBean> imageViewBeans = new ArrayList<>();
                imageViewBeans.add(textBean);
                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    return;
                }
                new ChatWatchImageUtils(getContext()).show(imageViewBeans, 0);
            } else {
                // Burn-after-read entries are removed directly from the list returned by
                // getImageViewBean before it is shown as a gallery positioned at the tapped bean;
                // indexOf gives -1 if that bean is not in the list.
                List<ImageViewBean> imageViewBeans = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
                Iterator<ImageViewBean> iterator = imageViewBeans.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                        iterator.remove();
                    }
                }
                if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                    return;
                }
                new ChatWatchImageUtils(getContext()).show(imageViewBeans, imageViewBeans.indexOf(textBean));
            }
        }
    };
}
