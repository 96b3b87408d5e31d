package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class OrderDetailInfo implements Serializable {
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
        public OrderStateTimeBean orderStateTime;
        public String consignee;
        public String mobile;
        public String address;
        public String cipherText;
        public String deliveryWeekendFlag;
        public String phoneArrangementFlag;
        public int distributionModel;
        public int payModel;
        public int paySate;
        public int invoiceType;
        public String invoiceHead;
        public String invoiceContentCode;
        public String warehouse;
        public String trackingRemark;
        public String freight;
        public String couponValue;
        public String partDiscountPrice;
        public String paymentDiscount;
        public String cartGoodsListCountPrice;
        public String totalPrice;
        public List<GoodsesBean> goodses;

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderState() {
            return orderState;
        }

        public OrderStateTimeBean getOrderStateTime() {
            return orderStateTime;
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

        public int getPaySate() {
            return paySate;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getInvoiceHead() {
            return invoiceHead;
        }

        public String getInvoiceContentCode() {
            return invoiceContentCode;
        }

        public String getWarehouse() {
            return warehouse;
        }

        public String getTrackingRemark() {
            return trackingRemark;
        }

        public String getFreight() {
            return freight;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public String getPartDiscountPrice() {
            return partDiscountPrice;
        }

        public String getPaymentDiscount() {
            return paymentDiscount;
        }

        public String getCartGoodsListCountPrice() {
            return cartGoodsListCountPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<GoodsesBean> getGoodses() {
            return goodses;
        }
        // ---- end ----


        public static class OrderStateTimeBean implements Serializable {
            // ---- generated members ----
            public String PR;
            public String EX;
            public String DLRT;

            public String getPR() {
                return PR;
            }

            public String getEX() {
                return EX;
            }

            public String getDLRT() {
                return DLRT;
            }
            // ---- end ----

        }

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
}
