package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class QueryGoodsBean implements Serializable {
    // ---- generated members ----
    public String sku;
    public String itemType;
    public String img;
    public String goodsName;
    public String warehoseName;
    public String sellPrice;
    public int quantity;
    public int editQuantity;
    public String amount;
    public boolean state;
    public boolean select;

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getImg() {
        return img;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getWarehoseName() {
        return warehoseName;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getEditQuantity() {
        return editQuantity;
    }

    public void setEditQuantity(int editQuantity) {
        this.editQuantity = editQuantity;
    }

    public String getAmount() {
        return amount;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
    // ---- end ----

}
