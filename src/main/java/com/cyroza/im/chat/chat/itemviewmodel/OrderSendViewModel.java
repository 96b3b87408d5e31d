/*
 * Renders a sent order card with the same fields as the received card, read from the CardOrder
 * bean's OrderExtra. It adds a send-state area driven by the bean's sending and failed flags. The
 * base updateView gets the avatar, progress bar, failure icon, time, checkbox, revoke text and
 * footer checkbox. Unlike the received card, the tap handler is always attached, and it follows
 * the order's scheme URL through the scheme callback.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatCardAnalysisUtil;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemOrderCardRightBinding;

public class OrderSendViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindOrderSendView(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_order_card_right, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindOrderSendView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImMsgItemOrderCardRightBinding orderCardRightBinding = (ImMsgItemOrderCardRightBinding) binding;

        // The nickname and label slots are null, so no name views are updated for this row.
        updateView(baseViewBean, orderCardRightBinding.avatarLayout.avatarImage, orderCardRightBinding.statusLayout.pbSending, orderCardRightBinding.statusLayout.ivSendFail,
                orderCardRightBinding.timeLayout.timeText,null, null, orderCardRightBinding.checkBox,
                orderCardRightBinding.headerLayout.revokeText, orderCardRightBinding.footerLayout.checkBox);

        // The container is visible when either flag is set. For example, failed true with sending
        // false gives VISIBLE, and both false gives GONE, so the container then takes no space.
        orderCardRightBinding.statusLayout.rlSendState.setVisibility(baseViewBean.isShowFailed() || baseViewBean.isShowSending() ? View.VISIBLE : View.GONE);

        final CardOrder order = (CardOrder) baseViewBean;
        final OrderExtra orderExtra = order.orderExtra;

        // As on the received card, without an orderId both the id row and the status stay hidden.
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            orderCardRightBinding.cardLayout.orderIdContainer.setVisibility(View.GONE);
        } else {
            orderCardRightBinding.cardLayout.orderIdContainer.setVisibility(View.VISIBLE);
            orderCardRightBinding.cardLayout.orderIdText.setText("订单编号：" + orderExtra.orderId);
            ViewUtils.bindText(orderCardRightBinding.cardLayout.orderStatusText, orderExtra.orderStatus);
        }

        ViewUtils.bindText(orderCardRightBinding.cardLayout.titleText, orderExtra.title);
        // The amount and the item count are passed with one-slot format strings, while title and
        // card type are passed as plain values.
        ViewUtils.bindText(orderCardRightBinding.cardLayout.contentText, orderExtra.content, "订单金额：%s");
        ViewUtils.bindText(orderCardRightBinding.cardLayout.cardTypeText, orderExtra.cardType);
        ViewUtils.bindText(orderCardRightBinding.cardLayout.tagText, orderExtra.tag, "%s件商品");
        ViewUtils.setShown(orderCardRightBinding.cardLayout.imageView, true);
        GImageLoader.displayImage(getContext(), orderCardRightBinding.cardLayout.imageView, orderExtra.imageUrl);
        orderCardRightBinding.cardLayout.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty schemeUrl skips the jump, but the analytics report below still
                // runs with that value.
                if (!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), orderExtra.schemeUrl);
                }
                ChatCardAnalysisUtil.reportCardAnalysis(view, order.getMessageId(), orderExtra.schemeUrl);
            }
        });
    }

}
