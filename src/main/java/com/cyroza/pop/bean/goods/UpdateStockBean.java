/*
 * Serializable holder for one stock update: a part number, a storage location and a quantity, with
 * plain get/set pairs.
 */
package com.cyroza.pop.bean.goods;

import java.io.Serializable;

public class UpdateStockBean implements Serializable {
    private String partNum;
    private String mas_loc;//库位
    /**
     * An int, so an unset quantity reads as 0.
     */
    private int qty;//数量

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public String getMas_loc() {
        return mas_loc;
    }

    public void setMas_loc(String mas_loc) {
        this.mas_loc = mas_loc;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
