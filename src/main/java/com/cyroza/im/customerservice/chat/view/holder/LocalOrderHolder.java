/*
 * Shows a locally composed order card whose send button posts a SendOrderEvent with the card's
 * OrderExtra. bind fills the title, amount, image and item-count tag from the extra. It shows the
 * header row with the goodsDodt and status text only when the order has an id.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardOrder;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class LocalOrderHolder extends BaseMessageHolder {

    private TextView timestampView;//时间戳
    private TextView typeView;//记录移出掉
    private View shareLineView;

    private RelativeLayout headLayout;
    private TextView headLeftView;
    private TextView headRightView;

    private SimpleDraweeView shareLogoView;//分享的图片
    private TextView tagView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView sendButton;


    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object, position);
    }

    public LocalOrderHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampView = (TextView) itemView.findViewById(R.id.tv_timestamp);
        headLeftView = (TextView) itemView.findViewById(R.id.tv_head_left);
        headRightView = (TextView) itemView.findViewById(R.id.tv_head_right);
        headLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
        shareLogoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        tagView = (TextView) itemView.findViewById(R.id.tvTag);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        // The subtitle may wrap but is limited to two lines.
        subtitleView.setSingleLine(false);
        subtitleView.setMaxLines(2);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        sendButton = (TextView) itemView.findViewById(R.id.btn_send_card);
        shareLineView = itemView.findViewById(R.id.shareLineView);

        typeView = (TextView) itemView.findViewById(R.id.tv_type);
    }

    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        showTimestamp(timestampView, baseViewBean);
        typeView.setVisibility(View.GONE);
        shareLineView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送订单");

        // The bean must be a LocalCardOrder, otherwise this cast throws ClassCastException.
        final OrderExtra orderExtra = ((LocalCardOrder) baseViewBean).orderExtra;

        subtitleView.setText(orderExtra.title);

        // The content is passed with an amount format pattern whose %s marks where the value
        // belongs.
        ViewUtils.bindText(contentView, orderExtra.content, "订单金额：%s");

        GImageLoader.displayImage(getHostContext(), shareLogoView, orderExtra.imageUrl);

        // TextUtils.isEmpty treats null and "" alike, so an order without an id hides the whole
        // header. Both branches set visibility so a reused row gets the right state.
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
            // goodsDodt is set as-is with setText, while the status goes through bindText.
            headLeftView.setText(orderExtra.goodsDodt);
            ViewUtils.bindText(headRightView, orderExtra.orderStatus);
        }

        // The tag is bound with an item-count pattern, %s being the slot for the count.
        ViewUtils.bindText(tagView, orderExtra.tag, "%s件商品");

        // Replaced on every bind, so the event carries the order extra of the card bound most
        // recently.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventProxy.getDefault().post(new SendOrderEvent(orderExtra));
            }
        });
    }
}
