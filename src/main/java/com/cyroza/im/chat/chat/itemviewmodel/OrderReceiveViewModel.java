/*
 * Renders a received order card from a CardOrder bean and its OrderExtra: order number with
 * status, title, amount, card type, item count and image. The base updateView fills the avatar,
 * name, label, time, checkbox and revoke views. A tap handler is attached only when
 * OutConfigManager reports typing as enabled. That handler opens an order search for the shipping
 * group and reports the tap through ChatCardAnalysisUtil.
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
import com.cyroza.im.chat.utils.ChatFunctionUtil;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemOrderCardLeftBinding;

public class OrderReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindOrderReceiveView(binding, (BaseViewBean) bean);

    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_order_card_left, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindOrderReceiveView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImMsgItemOrderCardLeftBinding orderCardLeftBinding = (ImMsgItemOrderCardLeftBinding) binding;
        // The last slot gets the footer layout's checkbox, where the location rows pass a footer
        // view.
        updateView(baseViewBean, orderCardLeftBinding.avatarLayout.avatarImage, null, null, orderCardLeftBinding.timeLayout.timeText,
                orderCardLeftBinding.nameLayout.nickNameText, orderCardLeftBinding.nameLayout.labelText, orderCardLeftBinding.checkBox,
                orderCardLeftBinding.headerLayout.revokeText,orderCardLeftBinding.footerLayout.checkBox);

        // The bean must be a CardOrder with a non-null orderExtra, since its fields are read
        // directly below.
        final CardOrder order = (CardOrder) baseViewBean;
        final OrderExtra orderExtra = order.orderExtra;

        // An empty orderId hides the whole id row, status included; orderStatus is bound only when
        // an id exists.
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            orderCardLeftBinding.cardLayout.orderIdContainer.setVisibility(View.GONE);
        } else {
            orderCardLeftBinding.cardLayout.orderIdContainer.setVisibility(View.VISIBLE);
            // The id is appended to a fixed Chinese label; for example, an orderId of 123 gives
            // that label followed by 123.
            orderCardLeftBinding.cardLayout.orderIdText.setText("订单编号：" + orderExtra.orderId);
            ViewUtils.bindText(orderCardLeftBinding.cardLayout.orderStatusText, orderExtra.orderStatus);
        }
        ViewUtils.bindText(orderCardLeftBinding.cardLayout.titleText, orderExtra.title);
        // content and tag are each passed with a format string that has one %s slot; title and
        // card type are passed without one.
        ViewUtils.bindText(orderCardLeftBinding.cardLayout.contentText, orderExtra.content, "订单金额：%s");
        ViewUtils.bindText(orderCardLeftBinding.cardLayout.cardTypeText, orderExtra.cardType);
        ViewUtils.bindText(orderCardLeftBinding.cardLayout.tagText, orderExtra.tag, "%s件商品");
        ViewUtils.setShown(orderCardLeftBinding.cardLayout.imageView, true);
        GImageLoader.displayImage(getContext(), orderCardLeftBinding.cardLayout.imageView, orderExtra.imageUrl);
        // The config check runs at bind time, so whether this row gets a listener depends on the
        // value at its last bind.
        if (OutConfigManager.getInstance().isTypingEnabled()) {
            orderCardLeftBinding.cardLayout.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // shippinggroupId, not orderId, is the key for the order search.
                    ChatFunctionUtil.jumpToOrderSearch(getContext(), orderExtra.shippinggroupId);
                    ChatCardAnalysisUtil.reportCardAnalysis(view, order.getMessageId(), orderExtra.schemeUrl);
                }
            });
        }
    }
}
