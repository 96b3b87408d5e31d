/*
 * Renders an order summary card on the left side: a header with order id and status, then title,
 * amount, type, item-count tag and product image. bind casts the bean to CardOrder. With no
 * OrderExtra it hides every part and drops the click listener. Otherwise it fills each view
 * through ViewUtils helpers and installs a click listener, which routes the tap using the sync
 * switch from OutConfigManager and the current app id from IMConfigManager.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatFunctionUtil;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.mim.R;

public class OrderLeftHolder extends BaseMessageHolder {

    private TextView titleView;
    private TextView headRightView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView typeView;
    private SimpleDraweeView logoView;
    private TextView tagView;

    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;

    @Override
    public void bindData(Object data, int position) {
        bind((BaseViewBean) data, position);
    }

    public OrderLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_head_left);
        headRightView = (TextView) itemView.findViewById(R.id.tv_head_right);
        logoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        tagView = (TextView) itemView.findViewById(R.id.tvTag);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(BaseViewBean bean, int currentPosition) {
        super.bind(bean, currentPosition);
        OrderExtra orderExtra = ((CardOrder) bean).orderExtra;

        // The listener is removed too, so a recycled view keeps no earlier order's click handling.
        if (orderExtra == null) {
            ViewUtils.setShown(headerLayout, false);
            ViewUtils.setShown(subtitleView, false);
            ViewUtils.setShown(contentView, false);
            ViewUtils.setShown(typeView, false);
            ViewUtils.setShown(tagView, false);
            ViewUtils.setShown(logoView, false);
            containerLayout.setOnClickListener(null);
        } else {
            // The header, including the status, is filled only when an order id exists; an empty
            // id hides the whole header.
            if (TextUtils.isEmpty(orderExtra.orderId)) {
                headerLayout.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                titleView.setText("订单编号：" + orderExtra.orderId);
                ViewUtils.bindText(headRightView, orderExtra.orderStatus);
            }
            ViewUtils.bindText(subtitleView, orderExtra.title);
            // The content and tag values are passed together with format patterns for
            // ViewUtils.bindText.
            ViewUtils.bindText(contentView, orderExtra.content, "订单金额：%s");
            ViewUtils.bindText(typeView, orderExtra.cardType);
            ViewUtils.bindText(tagView, orderExtra.tag, "%s件商品");
            // Whenever an extra exists, the logo is shown and loaded from imageUrl.
            ViewUtils.setShown(logoView, true);

            GImageLoader.loadImage(getHostContext(), logoView, orderExtra.imageUrl);
            // A new listener is created on each bind and captures this bind's orderExtra.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否开启订单同步开关
                    if (!OutConfigManager.getInstance().isSyncEnabled()) {
                        return;
                    }
                    int app = IMConfigManager.getInstance().getCurrentApp();
                    // App id 6 opens the order search by shippinggroupId; any other id jumps
                    // through the scheme callback, and only when schemeUrl is non-empty.
                    if (app == 6) {
                        ChatFunctionUtil.jumpToOrderSearch(getHostContext(), orderExtra.shippinggroupId);
                    } else {
                        if (!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                            IMCallbackManager.getInstance().getSchemeCallBack().jump(context, orderExtra.schemeUrl);
                        }
                    }

                }
            });
        }
    }

}
