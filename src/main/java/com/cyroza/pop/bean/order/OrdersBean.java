package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class OrdersBean implements Serializable {
    // ---- generated members ----
    public String subOrderId;
    public String orderState;
    public String payType;
    public int noExtype;
    public String subOrderType;
    public String storeModel;
    public String goodsCount;
    public String freight;
    public String totalPrice;
    public List<GoodsesBean> goodses;

    public String getSubOrderId() {
        return subOrderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPayType() {
        return payType;
    }

    public int getNoExtype() {
        return noExtype;
    }

    public String getSubOrderType() {
        return subOrderType;
    }

    public String getStoreModel() {
        return storeModel;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getFreight() {
        return freight;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<GoodsesBean> getGoodses() {
        return goodses;
    }
    // ---- end ----


    public static class GoodsesBean implements Serializable {
        // ---- generated members ----
        public String goodsName;
        public String img;
        public String sellPrice;
        public String quantity;
        public boolean state;

        public String getGoodsName() {
            return goodsName;
        }

        public String getImg() {
            return img;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
        // ---- end ----

    }
}
