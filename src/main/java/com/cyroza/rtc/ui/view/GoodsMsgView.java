package com.cyroza.rtc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.RTCMessage;

import java.util.List;

/**
 * The lower part of the meeting screen: the product or card shown in the meeting (tap opens it; its cart and
 * rank buttons) and the group's chat messages of the meeting.
 */
public class GoodsMsgView extends LinearLayout {

    public interface GoodsMsgCallback {
        void onShopCartClick();

        void onGoodsCardClick();

        void onGoodsRankClick();

        void onCardClick(int cardType, int actionType, String... action);
    }

    private final LinearLayout goodsBar;
    private final TextView goodsTitle;
    private final TextView rank;
    private final TextView cart;
    private final TextView card;
    private final LinearLayout messages;
    private GoodsMsgCallback callback;
    private CardInfo cardInfo;

    public GoodsMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messages = new LinearLayout(context);
        messages.setOrientation(VERTICAL);
        addView(messages);
        goodsBar = new LinearLayout(context);
        goodsBar.setVisibility(GONE);
        goodsTitle = text(context, goodsBar, "");
        goodsTitle.setOnClickListener(v -> {
            if (callback != null) callback.onGoodsCardClick();
        });
        rank = text(context, goodsBar, "榜单");
        rank.setOnClickListener(v -> {
            if (callback != null) callback.onGoodsRankClick();
        });
        cart = text(context, goodsBar, "加购");
        cart.setOnClickListener(v -> {
            if (callback != null) callback.onShopCartClick();
        });
        addView(goodsBar);
        card = text(context, this, "");
        card.setVisibility(GONE);
        card.setOnClickListener(v -> {
            if (callback != null && cardInfo != null) callback.onCardClick(cardInfo.getCardType(), 1);
        });
    }

    private static TextView text(Context context, LinearLayout parent, String words) {
        TextView tv = new TextView(context);
        tv.setText(words);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(12, 8, 12, 8);
        parent.addView(tv);
        return tv;
    }

    public void setGoodsMsgCallBack(GoodsMsgCallback callback) {
        this.callback = callback;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        goodsTitle.setText(goodsInfo.getTopTitle() == null ? goodsInfo.title : goodsInfo.getTopTitle() + goodsInfo.title);
        goodsBar.setVisibility(VISIBLE);
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
        int count = cardInfo.getShopCart() == null || cardInfo.getShopCart().goodsList == null
                ? 0 : cardInfo.getShopCart().goodsList.size();
        card.setText(count > 0 ? "商品清单（" + count + "）" : "卡片");
        card.setVisibility(View.VISIBLE);
    }

    /** Shows the meeting's messages, oldest first (the list is the whole conversation so far). */
    public void addMessages(List<RTCMessage> list) {
        messages.removeAllViews();
        for (RTCMessage m : list) {
            text(getContext(), messages, (m.getSenderName() == null ? "" : m.getSenderName() + "：") + m.getMsgBody());
        }
    }
}
