/*
 * Renders an operable order card: a title, a product block, a list of info fields in a
 * NoTouchRecyclerView, and a row of action buttons. bind stores the CardOperatingOrder in
 * orderMessage, which the button listener from initView reads later, so clicks act on the message
 * last bound to this holder. A button click builds a CommonOperTypeEventData from either the
 * first-click or the after-click fields and hands it to ChatMesOperTypeHelper. It then marks the
 * button clicked, may hide the other buttons, writes the change into the message's extra data, and
 * posts UpdateMsgEvent so the row is refreshed.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.scheme.SchemeBridge;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;
import com.cyroza.im.customerservice.chat.bean.msg.CardOperatingOrder;
import com.cyroza.im.customerservice.chat.view.ChatMesOperTypeHelper;
import com.cyroza.im.customerservice.chat.view.adapter.ImCustomerOrderExtraInfoAdapter;
import com.cyroza.im.customerservice.chat.view.event.CommonOperTypeEventData;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.customerservice.chat.widget.ChatOrderCardButtonView;
import com.cyroza.im.customerservice.chat.widget.NoTouchRecyclerView;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

import java.util.List;

public class OrderOpretingLeftHolder extends BaseMessageHolder {

    private TextView titleView;
    private ConstraintLayout goodsLayout;
    private SimpleDraweeView goodsImage;
    private TextView goodsNameView;
    private TextView descView;
    private NoTouchRecyclerView infoRecycler;
    private ChatOrderCardButtonView buttonView;
    private LinearLayout containerLayout;

    private ImCustomerOrderExtraInfoAdapter infoAdapter;

    /**
     * Set on each bind and read by the button click path; it holds the message whose buttons get
     * updated.
     */
    private CardOperatingOrder orderMessage;

    @Override
    public void bindData(Object data, int position) {
        bind((BaseViewBean) data, position);
    }

    public OrderOpretingLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        titleView = this.itemView.findViewById(R.id.tv_im_order_card_title);
        containerLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_container);
        goodsLayout = (ConstraintLayout) this.itemView.findViewById(R.id.cons_im_mes_order_goods);
        goodsImage = (SimpleDraweeView) this.itemView.findViewById(R.id.iv_im_goods_image);
        goodsNameView = (TextView) this.itemView.findViewById(R.id.tv_im_good_name);
        descView = (TextView) this.itemView.findViewById(R.id.tv_im_order_des);
        infoRecycler = (NoTouchRecyclerView) itemView.findViewById(R.id.rv_im_chat_order_card_info);
        buttonView = itemView.findViewById(R.id.chat_order_operation);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        infoRecycler.setLayoutManager(layoutManager);
        infoAdapter = new ImCustomerOrderExtraInfoAdapter();
        infoRecycler.setAdapter(infoAdapter);
        // Registered once per holder; every click forwards the button, the full button list and
        // the clicked index.
        buttonView.setOnOrderBtnOperationListener(new ChatOrderCardButtonView.OnOrderBtnOperationListener() {
            @Override
            public void clickBtn(View view, CardButtonMessage cardButtonMessage, List<CardButtonMessage> orderButtons, int position) {
                handleButtonClick(cardButtonMessage, orderButtons, position);
            }
        });
    }

    private void handleButtonClick(CardButtonMessage cardButtonMessage, List<CardButtonMessage> orderButtons, int position) {
        CommonOperTypeEventData operTypeEvent = new CommonOperTypeEventData();
        // clickType 0 selects the first-click values, any other value the after-click ones. For
        // example, a first tap sends opertype; updateButtonState then sets clickType to 1, so a
        // second tap sends afterOpertype.
        operTypeEvent.opertype = cardButtonMessage.clickType == 0 ? cardButtonMessage.opertype : cardButtonMessage.afterOpertype;
        operTypeEvent.operval = cardButtonMessage.clickType == 0 ? cardButtonMessage.operval : cardButtonMessage.afterOperval;
        operTypeEvent.content = cardButtonMessage.clickType == 0 ? cardButtonMessage.value : cardButtonMessage.aftervalue;
        operTypeEvent.url = cardButtonMessage.clickType == 0 ? cardButtonMessage.url : cardButtonMessage.afterUrl;
        // The whole bound message travels with the event.
        operTypeEvent.message = orderMessage;
        operTypeEvent.skillid = cardButtonMessage.skillid;
        // The event is handled before updateButtonState runs, so it reflects the button's state
        // before this click.
        ChatMesOperTypeHelper.getInstance().handleOperType(operTypeEvent);
        updateButtonState(orderButtons, position);
    }

    /**
     * 第一次点击，根据点击模式来隐藏其他按钮，更新按钮状态和UI
     *
     * @param orderButtons orderButtons
     * @param position     点击的按钮在list中的位置
     */
    private void updateButtonState(List<CardButtonMessage> orderButtons, int position) {
        try {
            // Any exception here, such as an index outside the list or a missing extra, is
            // printed, and the refresh event is not posted.
            CardButtonMessage cardButtonMessage = orderButtons.get(position);
            cardButtonMessage.clickType = 1;
            // Writes the clicked button into the message's own list at the same index, so the
            // change is in the data passed to upDataMesExtraData.
            orderMessage.orderInfoExtra.buttons.set(position, cardButtonMessage);
            // Others are hidden only when clickOtherHide is 1 and there is more than one button.
            // The check compares references, so only the clicked object escapes: with 3 buttons
            // and index 1 clicked, buttons 0 and 2 get hideType 1.
            if (cardButtonMessage.clickOtherHide == 1
                    && orderMessage.orderInfoExtra.buttons.size() > 1) {
                for (int btnIndex = 0; btnIndex < orderMessage.orderInfoExtra.buttons.size(); btnIndex++) {
                    CardButtonMessage msg = orderMessage.orderInfoExtra.buttons.get(btnIndex);
                    //不相等的按钮 状态设置隐藏
                    if (msg != cardButtonMessage) {
                        msg.hideType = 1;
                    }
                }
            }
            // 更新消息的扩展数据并刷新
            orderMessage.upDataMesExtraData(orderMessage.orderInfoExtra);
            // Posts the holder's current adapter position along with the message so the matching
            // row can be redrawn.
            EventProxy.getDefault().post(new UpdateMsgEvent(orderMessage, getAdapterPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bind(BaseViewBean bean, int currentPosition) {
        super.bind(bean, currentPosition);
        orderMessage = (CardOperatingOrder) bean;
        // Without extra data, every section is hidden and the container click is removed before
        // returning.
        if (orderMessage.orderInfoExtra == null) {
            containerLayout.setOnClickListener(null);
            titleView.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.GONE);
            infoRecycler.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            return;
        }
        // A final copy is captured by the container's click listener.
        final ServiceOpratingOrderExtra orderInfoExtra = orderMessage.orderInfoExtra;

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scheme URL is opened only when the check passes; otherwise the tap does
                // nothing.
                if (isUrlTrusted(orderInfoExtra.schemeUrl)) {
                    SchemeBridge.openScheme(context, orderInfoExtra.schemeUrl);
                }
            }
        });
        bindHeader(orderMessage.orderInfoExtra);
        bindFields(orderMessage.orderInfoExtra);
        // The button row is shown again and rebuilt from the buttons list on every bind.
        buttonView.setVisibility(View.VISIBLE);
        buttonView.loadBtnView(orderMessage.orderInfoExtra.buttons);
    }

    private boolean isUrlTrusted(String url) {
        return CheckUtil.isTrustedUrl(url, SchemeUtils.parseScheme(getHostContext(), url));
    }

    private void bindHeader(ServiceOpratingOrderExtra orderInfoExtra) {

        setTextOrHide(orderInfoExtra.title, titleView);

        // The product block is visible only when prod exists; its image and two texts are filled
        // only in that case.
        goodsLayout.setVisibility(orderInfoExtra.prod != null ? View.VISIBLE : View.GONE);
        if (orderInfoExtra.prod != null) {
            GImageLoader.loadImage(getHostContext(), goodsImage, orderInfoExtra.prod.imageUrl);

            setTextOrHide(orderInfoExtra.prod.title, goodsNameView);

            setTextOrHide(orderInfoExtra.prod.subtitle, descView);
        }

    }

    private void bindFields(ServiceOpratingOrderExtra orderInfoExtra) {
        List<ServiceOpratingOrderExtra.FieldsDTO> fields = orderInfoExtra.fields;
        // A null field list leaves the adapter and its visibility as they were; an empty list
        // hides the recycler, and a non-empty one shows it.
        if (fields != null) {
            infoAdapter.setData(fields);
            ViewUtils.setShown(infoRecycler, fields.size() != 0);
        }
    }

    private void setTextOrHide(String text, TextView tv) {
        // Null or empty text removes the view with GONE; otherwise it is shown with the text.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }
}
