package com.cyroza.ecmall.business.shoppingcart.bean;

/** The shopping cart's item count changed. */
public class ShopcartEvent {

    public final int cartCount;

    public ShopcartEvent(int cartCount) {
        this.cartCount = cartCount;
    }
}
