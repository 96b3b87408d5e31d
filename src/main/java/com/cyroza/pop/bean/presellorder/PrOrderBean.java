package com.cyroza.pop.bean.presellorder;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class PrOrderBean implements Serializable {
    // ---- generated members ----
    public String orderNo;
    public String subOrderId;
    public String status;
    public String totalPrice;
    public String prePayment;
    public String offsetAmount;
    public String receivableAmount;
    public String unpaidPrice;
    public String freight;
    public String goodsCount;
    public List<GoodsBean> goods;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPrePayment() {
        return prePayment;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public String getReceivableAmount() {
        return receivableAmount;
    }

    public String getUnpaidPrice() {
        return unpaidPrice;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }
    // ---- end ----


    public static class GoodsBean implements Serializable {
        // ---- generated members ----
        public String goodsName;
        public String goodsImgPath;
        public String goodsQuantity;
        public String goodsSellPrice;
        public boolean state;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImgPath() {
            return goodsImgPath;
        }

        public String getGoodsQuantity() {
            return goodsQuantity;
        }

        public String getGoodsSellPrice() {
            return goodsSellPrice;
        }

        public boolean getState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
        // ---- end ----

    }
}
