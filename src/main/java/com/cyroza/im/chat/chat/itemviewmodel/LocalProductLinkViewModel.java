/*
 * Renders a product-share card built from the ImShareBase held by a LocalProductLinkViewBean, with
 * a button that sends that share into the current chat. bindLocalProductLinkView first lets the
 * base updateView fill only the time view. It then overwrites that text with a time formatted from
 * IMManager's last sequence id. After that it fills the title, image, optional tag and content,
 * and wires the send action through IMUseCase.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageLocalProductLinkBinding;

public class LocalProductLinkViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocalProductLinkView(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_local_product_link, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindLocalProductLinkView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImMessageLocalProductLinkBinding productLinkBinding = (ImMessageLocalProductLinkBinding) binding;
        // Only the time view goes to the base updateView; every other slot is null, so this row
        // gets no avatar, status, name, checkbox, revoke or footer handling.
        updateView(baseViewBean, null, null, null, productLinkBinding.timeItem.timeText, null, null, null, null);
        final ImShareBase extraShare = ((LocalProductLinkViewBean) baseViewBean).getShareRequest();
        productLinkBinding.titleText.setText(extraShare.getTitle());
        productLinkBinding.timeItem.timeText.setVisibility(View.VISIBLE);
        long lastSeqId = IMManager.getInstance().getLastSeqId();
        productLinkBinding.timeItem.timeText.setText(DateFormat.getInstance().getTimeString(lastSeqId));
        // TextUtils.isEmpty is true for both null and "", so either case shows the app's launcher
        // drawable; any other value goes to GImageLoader.
        if (TextUtils.isEmpty(extraShare.getShareImg())) {
            productLinkBinding.shareLogo.setImageResource(R.drawable.ic_launcher);
        } else {
            GImageLoader.displayImage(getContext(), productLinkBinding.shareLogo, extraShare.getShareImg());
        }

        if (!TextUtils.isEmpty(extraShare.getImgTag())) {
            productLinkBinding.tagText.setVisibility(View.VISIBLE);
            productLinkBinding.tagText.setText(extraShare.getImgTag());
            // A parsed color equal to Color.WHITE counts as no override, so the layout's own text
            // color is kept; the background below follows the same rule.
            int color = CheckUtil.parseColor(extraShare.getImgTagColor());
            if (color != Color.WHITE) {
                productLinkBinding.tagText.setTextColor(color);
            }
            // The tag's background must be a GradientDrawable, or this cast throws
            // ClassCastException; setColor changes only its fill.
            GradientDrawable myGrad = (GradientDrawable) productLinkBinding.tagText.getBackground();
            int bgColor = CheckUtil.parseColor(extraShare.getImgTagBgColor());
            if (bgColor != Color.WHITE) {
                myGrad.setColor(bgColor);
            }
        } else {
            productLinkBinding.tagText.setVisibility(View.GONE);
        }

        productLinkBinding.contentText.setText(extraShare.getShareContent());

        productLinkBinding.messageContainer.setVisibility(View.VISIBLE);
        // Consumes clicks on the card without any action
        productLinkBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each click fetches IMUseCase from the module's use-case manager and passes it the
        // captured share, together with the bean's group id and chat type.
        productLinkBinding.sendProductText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).
                        sendFavorite(baseViewBean.getGroupId(), baseViewBean.getChatType(), extraShare);
            }
        });
    }
}
