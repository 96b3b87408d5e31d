package com.cyroza.pop.bean.regoods;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class ReGoodsDetailBean implements Serializable {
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
        public String orderNo;
        public String orderType;
        public String status;
        public String subOrderId;
        public String originOrder;
        public String consignee;
        public String mobile;
        public String address;
        public String cipherText;
        public String goodsName;
        public String img;
        public String sellPrice;
        public String totalPrice;
        public String refundAmount;
        public String refundModel;
        public String returnCost;
        public String requestTime;
        public String reason;
        public String remark;
        public String packageX;
        public String appearance;
        public String attachment;
        public String invoice;
        public String qualityInspection;
        public String confirmTime;
        public String confirmMessage;
        public String mailTime;
        public String trackingName;
        public String trackingNo;
        public String finishTime;
        public List<String> goodsImgs;
        public List<RhlistBean> rhlist;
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

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getOriginOrder() {
            return originOrder;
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

        public String getGoodsName() {
            return goodsName;
        }

        public String getImg() {
            return img;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getRefundModel() {
            return refundModel;
        }

        public String getReturnCost() {
            return returnCost;
        }

        public String getRequestTime() {
            return requestTime;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getAppearance() {
            return appearance;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getInvoice() {
            return invoice;
        }

        public String getQualityInspection() {
            return qualityInspection;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getConfirmMessage() {
            return confirmMessage;
        }

        public String getMailTime() {
            return mailTime;
        }

        public String getTrackingName() {
            return trackingName;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public List<String> getGoodsImgs() {
            return goodsImgs;
        }

        public void setGoodsImgs(List<String> goodsImgs) {
            this.goodsImgs = goodsImgs;
        }

        public List<RhlistBean> getRhlist() {
            return rhlist;
        }

        public boolean getState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
        // ---- end ----


        public static class RhlistBean implements Serializable {
            // ---- generated members ----
            public String status_time;
            public String userCode;
            public String order_state;
            public String remark;

            public String getStatus_time() {
                return status_time;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getRemark() {
                return remark;
            }
            // ---- end ----

        }
    }
}
