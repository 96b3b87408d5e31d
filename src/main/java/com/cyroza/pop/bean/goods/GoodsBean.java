package com.cyroza.pop.bean.goods;

import java.io.Serializable;

/** one goods row of the goods, stock-warning and search lists */
public class GoodsBean implements Serializable {
    public String id;
    public String sku;
    public String shopId;
    public String goods_name;
    public String image;
    public String sell_price;
    /** the new price sent with submitUpdateGoodsPrice */
    public String sellPriceAdjust;
    public String totalStock;
    /** the new stock sent with updateGoodsStock */
    public String stockQty;
    /** 4 on sale, 5 waiting, 7 frozen */
    public int status;
    /** "4" or empty: a release may be applied for */
    public String apply_status;
    public String apply_time;
    public String congeal_time;
    /** picked for a batch action (local) */
    public boolean select;
    /** name text expanded (local) */
    public boolean state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getSellPriceAdjust() {
        return sellPriceAdjust;
    }

    public void setSellPriceAdjust(String sellPriceAdjust) {
        this.sellPriceAdjust = sellPriceAdjust;
    }

    public String getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(String totalStock) {
        this.totalStock = totalStock;
    }

    public String getStockQty() {
        return stockQty;
    }

    public void setStockQty(String stockQty) {
        this.stockQty = stockQty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getCongeal_time() {
        return congeal_time;
    }

    public void setCongeal_time(String congeal_time) {
        this.congeal_time = congeal_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
