/*
 * Renders an outgoing product-card chat message. The base updateView fills the shared avatar,
 * send-status, time, content and checkbox views, and then the card is filled from the message's
 * ProductExtra. A tap on the card is always reported to ChatCardAnalysisUtil first. In
 * multi-select mode the tap then toggles the row's checkbox. Otherwise it opens a product dialog
 * when cards are enabled by config, or jumps to the card's scheme URL.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.cyroza.mim.databinding.ImMsgItemProductCardRightBinding;
import com.mx.zalrefen.GCommonDialog;

public class ProductSendViewModel extends ChatBaseItemViewModel {
    /**
     * Holds the binding from the most recent bindProductCard call, and the card's click listener
     * reads the checkbox through it.
     */
    private ImMsgItemProductCardRightBinding productCardBinding;


    @Override
    protected void onUpdateView(ViewDataBinding dataBinding, Object data) {
        bindProductCard(dataBinding, (BaseViewBean) data);
    }


    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the root's XML layout params, so full-width params
        // are set explicitly on the next line.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_card_right, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // bindProductCard casts this result to ImMsgItemProductCardRightBinding, so the inflated
        // layout and that cast must change together.
        return DataBindingUtil.bind(item);
    }

    protected void bindProductCard(ViewDataBinding dataBinding, final BaseViewBean baseViewBean) {

        productCardBinding = (ImMsgItemProductCardRightBinding) dataBinding;

        updateView(baseViewBean, productCardBinding.avatarLayout.ivAvatar, productCardBinding.sendStatusLayout.pbSending, productCardBinding.sendStatusLayout.ivSendFail,
                productCardBinding.timeLayout.tvTime, null, null, productCardBinding.contentLayout, productCardBinding.statusTipLayout.tvRevoke, productCardBinding.checkLayout.checkBox);
        // The status row takes no space unless the message is still sending or has failed.
        productCardBinding.sendStatusLayout.rlSendState.setVisibility(baseViewBean.isShowFailed() || baseViewBean.isShowSending() ? View.VISIBLE : View.GONE);
        // The cast assumes every bean routed here is a CardProduct; any other bean type throws
        // ClassCastException.
        final CardProduct product = (CardProduct) baseViewBean;
        final ProductExtra productExtra = product.productExtra;

        // The product label is hidden on every bind, whether or not extra data is present.
        ViewUtils.setShown(productCardBinding.productCard.productLabel, false);
        // Without extra data every card field is hidden, and any click listener left on the card
        // from an earlier binding is cleared.
        if (productExtra == null) {
            productCardBinding.productCard.cardContainer.setOnClickListener(null);
            ViewUtils.setShown(productCardBinding.productCard.productTitle, false);
            ViewUtils.setShown(productCardBinding.productCard.productContent, false);
            ViewUtils.setShown(productCardBinding.productCard.productCardType, false);
            ViewUtils.setShown(productCardBinding.productCard.productImage, false);
        } else {
            ViewUtils.bindText(productCardBinding.productCard.productTitle, productExtra.title);
            ViewUtils.bindText(productCardBinding.productCard.productContent, productExtra.content);
            ViewUtils.bindText(productCardBinding.productCard.productCardType, productExtra.cardType);
            // The image is shown again explicitly because an earlier bind of this binding with
            // null extra data may have hidden it.
            ViewUtils.setShown(productCardBinding.productCard.productImage, true);

            GImageLoader.displayImage(getContext(), productCardBinding.productCard.productImage, productExtra.imageUrl);

            productCardBinding.productCard.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report runs before any branch, so clicks made in multi-select mode are
                    // also reported.
                    ChatCardAnalysisUtil.reportCardAnalysis(view, product.getMessageId(), productExtra.schemeUrl);
                    // While checkboxes are shown, a tap only selects or deselects the message and
                    // never opens the product.
                    if (baseViewBean.isShowCheckBox()) {
                        toggleCheckBox(productCardBinding.checkLayout.checkBox, baseViewBean);
                        return;
                    }
                    if (OutConfigManager.getInstance().isCardEnabled()) {
                        // If the dialog helper returns null, nothing is shown, and there is no
                        // fallback to the scheme URL.
                        final GCommonDialog dialog = ProductClickDialogUtils.showProductDialog(getContext(), product.productExtra, baseViewBean.getGroupId());
                        if (dialog != null) {
                            dialog.show();
                        }
                    } else if (!TextUtils.isEmpty(productExtra.schemeUrl)) {
                        // The scheme jump is reached only when cards are disabled by config and
                        // the URL is non-empty.
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), productExtra.schemeUrl);
                    }
                }
            });
        }
    }
}
