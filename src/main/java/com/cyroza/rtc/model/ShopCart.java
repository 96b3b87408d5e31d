package com.cyroza.rtc.model;

import java.io.Serializable;
import java.util.List;

/**
 * The products of a bundle card and the index of the one tapped.
 */
public class ShopCart implements Serializable {
    private int index;
    public List<GoodsInfo> goodsList;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
