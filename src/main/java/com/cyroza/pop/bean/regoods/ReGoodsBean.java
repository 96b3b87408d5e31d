package com.cyroza.pop.bean.regoods;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class ReGoodsBean implements Serializable {
    // ---- generated members ----
    public String orderNo;
    public String orderType;
    public String status;
    public String goodsName;
    public String img;
    public String refundAmount;
    public String refundModel;
    public String requestTime;
    public String reason;
    public boolean state;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getStatus() {
        return status;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundModel() {
        return refundModel;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getReason() {
        return reason;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
    // ---- end ----

}
