/*
 * Creates type-94 order-card messages and converts an OrderParam into an OrderExtra. The two
 * converters copy the same fields in the same way.
 */
package com.cyroza.im.chat.chat.helper;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.model.entity.XMessage;

public class OrderCardMsgHelper {
    /**
     * The body is a fixed order summary and no extra is set, so callers attach the order data
     * themselves. The group argument goes to setGroupChatType.
     */
    public static XMessage createOrderCardMessage(String groupId, int groupChatType, int group) {
        XMessage out = XMessage.createSendMessage(94);
        out.setGroupId(groupId);
        out.setGroupType(groupChatType);
        out.setGroupChatType(group);
        out.setSenderName(CurrentUserApi.getNickName());
        out.setMsgBody("[订单]");
        return out;
    }


    /**
     * Field-by-field copy in which only ordersrc changes type.
     */
    public static OrderExtra toOrderExtra(OrderParam src) {
        OrderExtra orderDetail = new OrderExtra();
        orderDetail.orderId = src.orderId;
        orderDetail.shippinggroupId = src.shippinggroupId;
        orderDetail.goodsDodt = src.goodsDodt;
        orderDetail.goodsPrice = src.goodsPrice;
        orderDetail.orderStatus = src.orderStatus;

        // ordersrc is parsed only when non-empty. "3" becomes 3, while a non-numeric value such as
        // "web" is swallowed and leaves the field at its default.
        if (!TextUtils.isEmpty(src.ordersrc)) {
            try {
                orderDetail.ordersrc = Integer.parseInt(src.ordersrc);
            } catch (Exception e) {

            }
        }
        orderDetail.title = src.title;
        orderDetail.content = src.content;
        orderDetail.cardType = src.cardType;
        orderDetail.schemeUrl = src.schemeUrl;
        orderDetail.imageUrl = src.imageUrl;
        orderDetail.tag = src.tag;
        return orderDetail;
    }

    //param TO extra
    public static OrderExtra buildOrderExtra(OrderParam src) {
        OrderExtra orderDetail = new OrderExtra();
        orderDetail.orderId = src.orderId;
        orderDetail.shippinggroupId = src.shippinggroupId;
        orderDetail.goodsDodt = src.goodsDodt;
        orderDetail.goodsPrice = src.goodsPrice;
        orderDetail.orderStatus = src.orderStatus;

        // An empty or unparsable ordersrc leaves the OrderExtra field untouched.
        if (!TextUtils.isEmpty(src.ordersrc)) {
            try {
                orderDetail.ordersrc = Integer.parseInt(src.ordersrc);
            } catch (Exception e) {

            }
        }
        orderDetail.title = src.title;
        orderDetail.content = src.content;
        orderDetail.cardType = src.cardType;
        orderDetail.schemeUrl = src.schemeUrl;
        orderDetail.imageUrl = src.imageUrl;
        orderDetail.tag = src.tag;
        return orderDetail;
    }

}
