/*
 * Renders an order card sent by the local side of a customer-service chat in a recycled list row.
 * initView caches the header, text, tag and image views once. bindView then fills them from the
 * CardOrder's OrderExtra and wires two listeners: a tap that opens the order's scheme URL when
 * sync is enabled, and a long press that offers a delete menu. Deletion does not happen here:
 * picking the menu entry posts a DelMsgEvent carrying the bean and its row position, and a
 * subscriber on the event bus acts on it.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class OrderRightHolder extends BaseMessageHolder {
    private TextView headLeftText;
    private TextView headRightText;
    private SimpleDraweeView shareLogo;
    private TextView tagText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView typeText;
    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;
    /**
     * One-entry menu for the long press; the dialog callback below treats index 0 as that entry.
     */
    private final String[] deleteItems = new String[]{"删除"};

    public OrderRightHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View root) {
        // The base class builds its own views first, then this holder looks up the card's children
        // in the same root.
        super.initView(root);
        headLeftText = (TextView) root.findViewById(R.id.tv_head_left);
        headRightText = (TextView) root.findViewById(R.id.tv_head_right);
        shareLogo = (SimpleDraweeView) root.findViewById(R.id.iv_share_logo);
        tagText = (TextView) root.findViewById(R.id.tvTag);
        subtitleText = (TextView) root.findViewById(R.id.tv_subtitle);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        typeText = (TextView) root.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) root.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) root.findViewById(R.id.ll_container);

    }

    @Override
    public void bindView(BaseViewBean viewBean, int position) {
        // The base holder binds its shared parts first; the cast below assumes only CardOrder
        // beans are routed to this holder.
        super.bindView(viewBean, position);
        CardOrder card = (CardOrder) viewBean;
        final OrderExtra orderExtra = card.orderExtra;
        // Without extra data every field is hidden and any earlier listeners are cleared.
        if (orderExtra == null) {
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
            ViewUtils.setShown(headerLayout, false);
            ViewUtils.setShown(subtitleText, false);
            ViewUtils.setShown(contentText, false);
            ViewUtils.setShown(typeText, false);
            ViewUtils.setShown(tagText, false);
            ViewUtils.setShown(shareLogo, false);
            return;
        }

        //if orderid is null,dont show logicview
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // The header shows the order id after a fixed label, with the status on the right;
            // both appear only when an id exists.
            headLeftText.setText("订单编号：" + orderExtra.orderId);
            ViewUtils.bindText(headRightText, orderExtra.orderStatus);
        }

        ViewUtils.bindText(subtitleText, orderExtra.title);
        // The amount and item-count fields pass a format pattern along with the value, so the view
        // gets labelled text rather than the bare value.
        ViewUtils.bindText(contentText, orderExtra.content, "订单金额：%s");
        ViewUtils.bindText(typeText, orderExtra.cardType);
        ViewUtils.bindText(tagText, orderExtra.tag, "%s件商品");
        // Shown again explicitly because a recycled row may have been hidden by the null-extra
        // branch above.
        ViewUtils.setShown(shareLogo, true);

        GImageLoader.displayImage(getHostContext(), shareLogo, orderExtra.imageUrl);

        // The listener captures this bind's orderExtra and is replaced on every bind, so a tap
        // always targets the row's current card.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the outer configuration reports sync disabled.
                if (!OutConfigManager.getInstance().isSyncEnabled()) {
                    return;
                }
                if (!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(context, orderExtra.schemeUrl);
                }
            }
        });
        // The long-press listener also captures this bind's viewBean and position, which go into
        // the delete event.
        containerLayout.setOnLongClickListener(new OnViewLongClickListener(deleteItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed whichever entry was picked; only index 0 posts the
                // event.
                dialogInterface.dismiss();
                if (i == 0) {
                    EventProxy.getDefault().post(new DelMsgEvent(viewBean, position));
                }
            }
        }));

    }
}
