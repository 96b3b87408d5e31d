/*
 * Binds received image messages. The base class handles the avatar, time, name, label, revoke text
 * and selection box. The picture view is sized from the real size cached on the bean, or else from
 * the message's attachment size, and the image loads from the local path or the original URL. When
 * no size is cached, the loader reports the real size, which is stored on the bean so later binds
 * skip that step. A tap opens a gallery of the chat's images, without burn-after-read ones,
 * positioned at the tapped message.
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

import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgImageReceiveBinding;

import java.util.Iterator;
import java.util.List;

/**
 * 聊天图片类型（接收）
 */
public class ImageReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindViewBean(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_image_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindViewBean(ViewDataBinding binding, final BaseViewBean bean) {
        final ImChatMsgImageReceiveBinding oBinding = (ImChatMsgImageReceiveBinding) binding;
        // The bean is stored as the tag so that the shared click listener can find which message
        // was tapped.
        oBinding.rlPicture.setTag(bean);
        ImageViewBean imageViewBean = (ImageViewBean) bean;
        super.updateView(bean, oBinding.avatorBinding.ivAvatar, null, null
                , oBinding.timeBinding.tvTime, oBinding.nameBinding.tvName, oBinding.nameBinding.tvNameTag
                , oBinding.contentLayout, oBinding.revokeBinding.tvRevoke, oBinding.cbSelect);

        final ImageView picView = oBinding.ivPicture;
        final String fileUrl = imageViewBean.getOriginalUrl();
        ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
        final String finalFilePath = imageViewBean.getLocalUrl();
        // Both dimensions must be nonzero; a zero in either one falls to the attachment-size path.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            layoutParams.width = imageViewBean.getImaRelWidth();
            layoutParams.height = imageViewBean.getImaRelHeight();
            // insureImageSize adjusts the params in place before they are applied to the view.
            ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
            picView.setLayoutParams(layoutParams);
            picView.invalidate();
            ChatLoadImageUtils.loadChatImage(picView, finalFilePath, fileUrl, false);
        } else {
            // With no cached size, the attachment size from the message is used first, adjusted by
            // insureImageSize as the known size is, so the picture loads at the size it is shown.
            layoutParams.width = bean.getXMessage().getAttachWidth();
            layoutParams.height = bean.getXMessage().getAttachHeight();
            ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
            picView.setLayoutParams(layoutParams);
            picView.invalidate();
            // When the loader reports the real size, it is cached on the bean so later binds take
            // the first branch. The layout params are changed inside runOnUiThread.
            ChatLoadImageUtils.loadChatImageWithSize(finalFilePath, fileUrl, picView, false, new ImImageLoader.LoadPicSizeListener() {
                @Override
                public void relSize(int[] rect, Bitmap bitmap, final String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutParams.width = rect[0];
                            layoutParams.height = rect[1];
                            // The raw size is cached on the bean before insureImageSize adjusts
                            // the params, so the bean keeps the size the loader reported.
                            imageViewBean.setImaRelWidth(rect[0]);
                            imageViewBean.setImaRelHeight(rect[1]);
                            ChatLoadImageUtils.insureImageSize(getActivity(), layoutParams);
                            picView.setLayoutParams(layoutParams);
                            picView.invalidate();
                            // Only GIFs are loaded again after the resize; other images are
                            // already shown by the size-reporting load.
                            if (ChatLoadImageUtils.isGif(url)) {
                                ChatLoadImageUtils.loadChatImage(picView, finalFilePath, fileUrl, false);
                            }
                        }
                    });
                }
            });
        }

        // A single listener field is shared by every row; the row's tag identifies the message.
        oBinding.rlPicture.setOnClickListener(imageClickListener);
        oBinding.rlPicture.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
        oBinding.rlPicture.setClickable(!bean.isShowCheckBox());
        oBinding.rlPicture.setLongClickable(!bean.isShowCheckBox());
    }

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseViewBean textBean = (BaseViewBean) v.getTag();
            // Burn-after-read entries are removed directly from the list returned by
            // getImageViewBean, so the gallery never includes them.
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
            // The start position comes from indexOf; it is -1 if the tapped bean is not in the
            // filtered list.
            new ChatWatchImageUtils(getContext()).show(imageViewBeans, imageViewBeans.indexOf(textBean));
        }
    };
}
