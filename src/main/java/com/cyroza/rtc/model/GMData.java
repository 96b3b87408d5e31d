package com.cyroza.rtc.model;

import java.io.Serializable;

/**
 * What a meeting message carries: a product (extraType 20000) or a card (20001).
 */
public class GMData implements Serializable {
    private int extraType;
    private GoodsInfo goods;
    private CardInfo cardInfo;

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public GoodsInfo getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfo goods) {
        this.goods = goods;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
