package com.cyroza.rtc.model;

import java.io.Serializable;

/**
 * A card shown in a meeting: cardType 1 is a bundle of products (shopCart), actionType what was tapped.
 */
public class CardInfo implements Serializable {
    private int cardType;
    private int actionType;
    public String extra;
    private ShopCart shopCart;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public ShopCart getShopCart() {
        return shopCart;
    }

    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    @Override
    public String toString() {
        return "CardInfo{cardType=" + cardType + ", actionType=" + actionType + "}";
    }
}
