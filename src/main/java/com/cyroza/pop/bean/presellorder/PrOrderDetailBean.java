package com.cyroza.pop.bean.presellorder;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class PrOrderDetailBean implements Serializable {
    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DataBean implements Serializable {
        // ---- generated members ----
        public String subOrderId;
        public String orderNo;
        public String orderState;
        public String orderDate;
        public String consignee;
        public String mobile;
        public String address;
        public String cipherText;
        public String deliveryWeekendFlag;
        public String phoneArrangementFlag;
        public int distributionModel;
        public int payModel;
        public int invoiceType;
        public String invoiceHead;
        public String contentCode;
        public String deliveryCode;
        public String trackingNo;
        public String trackingRemark;
        public String warehouse;
        public String totalPrice;
        public String prePayment;
        public String offsetAmount;
        public String receivableAmount;
        public String unpaidPrice;
        public String freight;
        public List<GoodsBean> goods;

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getCipherText() {
            return cipherText;
        }

        public String getDeliveryWeekendFlag() {
            return deliveryWeekendFlag;
        }

        public String getPhoneArrangementFlag() {
            return phoneArrangementFlag;
        }

        public int getDistributionModel() {
            return distributionModel;
        }

        public int getPayModel() {
            return payModel;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceHead() {
            return invoiceHead;
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public String getTrackingRemark() {
            return trackingRemark;
        }

        public String getWarehouse() {
            return warehouse;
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

        public List<GoodsBean> getGoods() {
            return goods;
        }
        // ---- end ----


        public static class GoodsBean implements Serializable {
            // ---- generated members ----
            public String goodsName;
            public String goodsImg;
            public String quantity;
            public String sellPrice;
            public boolean state;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getSellPrice() {
                return sellPrice;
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
}
