/*
 * Renders a received single-product card. bindCard fills the shared header through updateView and
 * always hides the benefit row. It then either hides the product texts and picture when the
 * message has no product extra, or binds title, content, card type and image and installs a tap
 * handler. A tap is reported first. Then it toggles the checkbox in multi-select mode, opens a
 * product dialog when card mode is on, or otherwise jumps to the scheme URL.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatCardAnalysisUtil;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductClickDialogUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductCardLeftBinding;
import com.mx.zalrefen.GCommonDialog;

public class ProductReceiveViewModel extends ChatBaseItemViewModel {

    /**
     * Holds the binding from the latest bindCard call; the tap handler reads this field when the
     * tap happens.
     */
    private ImMsgItemProductCardLeftBinding cardBinding;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object item) {
        bindCard(binding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // A null parent skips the XML root's layout params, so full-width, wrap-height params are
        // set explicitly.
        View card = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_card_left, null, false);
        card.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(card);
    }

    protected void bindCard(ViewDataBinding binding, BaseViewBean item) {
        cardBinding = (ImMsgItemProductCardLeftBinding) binding;
        updateView(item, cardBinding.avatarLayout.ivAvatar, null, null, cardBinding.timeLayout.tvTime, cardBinding.nameLayout.tvName, cardBinding.nameLayout.tvNameTag, cardBinding.contentLayout, cardBinding.tipLayout.tvRevoke, cardBinding.checkBoxLayout.checkBox);
        CardProduct cardProduct = (CardProduct)item;
        final ProductExtra productExtra = cardProduct.productExtra;
        // The benefit row is hidden on every bind, whatever the extra contains.
        ViewUtils.setShown(cardBinding.productCard.rlBenefit, false);
        // With no product extra, the texts and picture are hidden and any earlier click listener is cleared.
        if (productExtra == null) {
            cardBinding.productCard.rlProductCard.setOnClickListener(null);
            ViewUtils.setShown(cardBinding.productCard.tvTitle, false);
            ViewUtils.setShown(cardBinding.productCard.tvContent, false);
            ViewUtils.setShown(cardBinding.productCard.tvCardType, false);
            ViewUtils.setShown(cardBinding.productCard.ivProductPic, false);
            return;
        }
        // A product extra is present here, so the texts are bound and the picture, possibly hidden
        // by an earlier bind, is shown again.
        ViewUtils.bindText(cardBinding.productCard.tvTitle, productExtra.title);
        ViewUtils.bindText(cardBinding.productCard.tvContent, productExtra.content);
        ViewUtils.bindText(cardBinding.productCard.tvCardType, productExtra.cardType);
        ViewUtils.setShown(cardBinding.productCard.ivProductPic, true);
        GImageLoader.displayImage(getContext(), cardBinding.productCard.ivProductPic, productExtra.imageUrl);

        cardBinding.productCard.rlProductCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatCardAnalysisUtil.reportCardAnalysis(view, cardProduct.getMessageId(), productExtra.schemeUrl);

                // In multi-select mode a tap toggles selection instead of opening the product; the
                // report above has already been sent in every branch.
                if (item.isShowCheckBox()) {
                    toggleCheckBox(cardBinding.checkBoxLayout.checkBox, item);
                } else if (OutConfigManager.getInstance().isCardEnabled()) {
                    GCommonDialog dialog = ProductClickDialogUtils.showProductDialog(getContext(), productExtra, item.getGroupId());
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), productExtra.schemeUrl);
                }
            }
        });
    }

}
